/*
 * Click handler shared by the verify code dialog's refresh, cancel and submit views; it drives the
 * WtLoginManager helper with the dialog's uin. Submit and refresh only start requests. Their
 * results arrive later as UI events that VerifyCodeDialog handles, which also re-enable the
 * buttons. Every click that leaves the switch normally is then reported with the view's slot tag.
 */
package com.tencent.assistant.login.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.login.WtLoginManager;

import oicq.wlogin_sdk.request.WUserSigInfo;

class VerifyCodeClickListener implements View.OnClickListener {
          final VerifyCodeDialog dialog;

          VerifyCodeClickListener(VerifyCodeDialog dialog) {
                    this.dialog = dialog;
          }

          @Override
          public void onClick(View v) {
                    switch (v.getId()) {
                              case R.id.btn_cancel: {
                                        // Cancel aborts the pending login and finishes the whole
                                        // host activity, not only the dialog.
                                        WtLoginManager.getInstance().cancelLogin();
                                        if (dialog.getActivity() != null) {
                                                  dialog.getActivity().finish();
                                        }

                                        break;
                              }
                              case R.id.tv_refresh: {
                                        // Old input is cleared because a new picture is being
                                        // requested for the same uin.
                                        dialog.codeInput.setText("");
                                        WUserSigInfo oSig = new WUserSigInfo();
                                        WtLoginManager.getInstance().getHelper().RefreshPictureData(dialog.uin, oSig);
                                        break;
                              }
                              case R.id.btn_submit: {
                                        // An empty code shows an error and returns before the slot
                                        // report below, so that click is not reported.
                                        if (TextUtils.isEmpty(dialog.codeInput.getText().toString())) {
                                                  dialog.showError(dialog.getString(R.string.toast_need_code));
                                                  return;
                                        }
                                        // Both buttons stay disabled until a result event
                                        // re-enables them, which blocks duplicate submits. The
                                        // waiting text uses delay -1, so it is not auto hidden.
                                        dialog.submitButton.setEnabled(false);
                                        dialog.cancelButton.setEnabled(false);
                                        dialog.showErrorMessage(dialog.getString(R.string.toast_verify_code_waiting), -1, false);
                                        WUserSigInfo oSig  = new WUserSigInfo();
                                        // The typed code is sent as bytes in the platform default
                                        // charset.
                                        WtLoginManager.getInstance().getHelper().CheckPictureAndGetSt(dialog.uin, dialog.codeInput.getText().toString().getBytes(), oSig);
                                        break;
                              }
                    }
                    // A view without a String slot tag reports an empty slot id.
                    String slotId = v.getTag(R.id.tma_st_slot_tag) instanceof String ? (String) v.getTag(R.id.tma_st_slot_tag) : "";
                    dialog.reportEvent(slotId, null);
          }
}
