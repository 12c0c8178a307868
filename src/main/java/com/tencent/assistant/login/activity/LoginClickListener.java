/*
 * Handles clicks in the password login dialog. Submit checks both fields, locks the form and
 * starts a password login through WtLoginManager. Cancel aborts any pending login and closes the
 * host activity. The WX entry passes the login to LoginProxy and closes both the dialog and its
 * activity. Every click that gets past the field checks, including clicks from views with some
 * other id, ends in a statistics report built from the view's slot tag and the fragment's from
 * value.
 */
package com.tencent.assistant.login.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.login.model.TicketStore;

import java.util.HashMap;
import java.util.Map;

class LoginClickListener implements View.OnClickListener {
    final LoginDialogFragment fragment;

    LoginClickListener(LoginDialogFragment fragment) {
        this.fragment= fragment;
    }

    /**
     * Builds the extra data for the click report. When the fragment had no from argument, from is
     * -1 and the map holds the string "-1"; with no arguments at all it holds "0".
     */
    public Map buildStatData() {
        HashMap map = new HashMap();
        map.put("tma_st_other_extradata", String.valueOf(fragment.from));
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String account = fragment.userEdit.getText().toString();
                String pwd = fragment.pwdEdit.getText().toString();
                // Both empty-field checks return before the form is locked and before reportEvent
                // runs, so an empty field shows an error and sends no report.
                if (TextUtils.isEmpty(account)) {
                    fragment.showError(fragment.getString(R.string.toast_need_username));
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    fragment.showError(fragment.getString(R.string.toast_need_pwd));
                    return;
                }

                // 不可编辑
                fragment.setFormEnabled(false);
                fragment.showErrorMessage(fragment.getString(R.string.toast_login_wait), -1, false);
                // The password field holds the placeholder constant only when it was filled from a
                // remembered login. Any other text counts as a newly typed password, so the stored
                // placeholder is cleared and WtLoginManager.quit is called before logging in
                // again.
                if (!"#(^&*@!^%d1".equals(pwd)) {
                    // 未使用随登录保存的密码，则清空
                    TicketStore.setFakePwd("");
                    WtLoginManager.getInstance().quit();
                }
                // As quick login does: the QQ engine is the one whose login this becomes, so a
                // later logout goes through it.
                LoginProxy.getInstance().switchEngine(AppConst.IdentityType.MOBILEQ);
                // No result comes back here; LoginDialogFragment.handleUIEvent receives events
                // 1077, 1078 and 1079 and reacts to them, and only its 1079 branch unlocks the
                // form again.
                WtLoginManager.getInstance().refreshSt(WtLoginManager.getInstance().getAppId(), account, pwd);
                break;
            case R.id.btn_cancel:
                WtLoginManager.getInstance().cancelLogin();
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            case R.id.tv_login_wx:
                LoginProxy.getInstance().login(AppConst.IdentityType.WX, fragment.getArguments());
                fragment.dismiss();
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
        }
        // A view without a String slot tag is reported with an empty status.
        String status = "";
        if (v.getTag(R.id.tma_st_slot_tag) instanceof String)
            status = (String) v.getTag(R.id.tma_st_slot_tag);
        fragment.reportEvent(status, buildStatData());
    }
}
