/*
 * Shows the account and password login dialog, fills it from TicketStore, and reacts to the
 * results of the login it starts. LoginClickListener drives the buttons, RememberPwdListener
 * writes the remember flag back to TicketStore, and ShowKeyboardTask opens the soft keyboard after
 * a delay. registerListeners subscribes to events 1077, 1078 and 1079. handleUIEvent then finishes
 * the activity on 1078, unlocks the form and shows the error on 1079, and replaces this dialog
 * with VerifyCodeDialog on 1077.
 */
package com.tencent.assistant.login.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.WxLoginView;
import com.tencent.assistant.login.DialogFragmentHelper;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.login.model.BitFlags;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.tools.ErrMsg;

public class LoginDialogFragment extends BaseLoginDialog {
    private static final String TAG = LoginDialogFragment.class.getSimpleName();

    /**
     * Read from the login_type argument in onCreate; it is -1 when the key is missing and 0 when
     * there are no arguments. Bit 4 is tested to decide whether the WX entry is hidden.
     */
    private int loginType;
    /** 是否已自动弹出软键盘 */
    boolean keyboardShown;
    // button
    private Button cancelButton;
    private Button submitButton;
    // edittext
    EditText userEdit;
    EditText pwdEdit;
    // checkbox
    protected CheckBox rememberPwdBox;

    // wx login layout
    private WxLoginView wxLoginView;

    /**
     * Read from the from argument; it is -1 when the key is missing. LoginClickListener copies it
     * into every click report.
     */
    int from;

    /**
     * Merges args into any existing arguments rather than replacing them. On a freshly built
     * fragment getArguments is null, so args is set as is.
     */
    public static LoginDialogFragment newInstance(Bundle args) {
        LoginDialogFragment frag = new LoginDialogFragment();
        if (frag.getArguments() == null) {
            frag.setArguments(args);
        } else {
            frag.getArguments().putAll(args);
        }

        return frag;
    }

    /**
     * Returns 201203 when bit 4 of loginType is clear and WX is installed, otherwise 201204.
     */
    @Override
    public int getPageId() {
        // 页面ID取决于是否显示微信登录入口
        return !BitFlags.isFlagSet(loginType, 4) && isWxInstalled() ? 201203 : 201204;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(0, R.style.dialog);
        if (getArguments() != null) {
            // If there are no arguments, loginType and from keep their field default of 0 instead
            // of -1.
            loginType = getArguments().getInt("login_type", -1);
            from = getArguments().getInt("from", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        // initViews binds every view field, so setFormEnabled and handleUIEvent can run only after
        // the view exists.
        initViews(v);

        return v;
    }

    @Override
    public void onStart() {
        // keyboardShown turns true only once the task has run. A restart inside the 500 ms delay
        // can therefore post the task a second time.
        super.onStart();
        // 只在屏幕高度不小于1280时才自动弹出键盘
        if (this.screenHeight >= 1280 && !this.keyboardShown) {
            showKeyboardDelayed();
        }
    }

    private void showKeyboardDelayed() {
        // Posted to the main handler with a 500 ms delay. ShowKeyboardTask checks the activity and
        // fragment state again because either may be gone by then.
        HandlerUtils.getMainHandler().postDelayed(new ShowKeyboardTask(this), 500L);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog, for example with the back key, aborts any pending login and
        // closes the host activity, just like the cancel button.
        WtLoginManager.getInstance().cancelLogin();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Created when the fragment is constructed, before initViews attaches it. This one instance
     * serves the submit, cancel and WX views and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    private void initViews(View v) {
        pwdEdit = (EditText) v.findViewById(R.id.et_pwd);
        userEdit = (EditText) v.findViewById(R.id.et_user);

        // The account is always restored. The password field gets the stored placeholder only when
        // remember is on, and LoginClickListener recognises that placeholder as an unchanged saved
        // password.
        userEdit.setText(TicketStore.getUserId());
        if (TicketStore.isRememberPwd()) {
            pwdEdit.setText(TicketStore.getFakePwd());
        } else {
            pwdEdit.setText(null);
        }
        rememberPwdBox = (CheckBox) v.findViewById(R.id.rem_qq_pwd_chkbox);
        // The listener is attached before setChecked. If the stored state differs from the
        // checkbox's initial state, restoring it fires the listener and writes the same value back
        // to TicketStore.
        rememberPwdBox.setOnCheckedChangeListener(new RememberPwdListener(this));
        rememberPwdBox.setChecked(TicketStore.isRememberPwd());

        cancelButton = (Button) v.findViewById(R.id.btn_cancel);
        submitButton = (Button) v.findViewById(R.id.btn_submit);

        // These status strings are what LoginClickListener reads back through tma_st_slot_tag when
        // it reports the click.
        cancelButton.setTag(R.id.tma_st_slot_tag, "03_002");
        cancelButton.setOnClickListener(clickListener);
        submitButton.setTag(R.id.tma_st_slot_tag, "03_001");
        submitButton.setOnClickListener(clickListener);

        // Fills the inherited errorLayout, errorText and errorIcon fields from this layout.
        errorLayout = (RelativeLayout) v.findViewById(R.id.layout_err_msg);
        errorText = (TextView) v.findViewById(R.id.tv_toast_text);
        errorIcon = (ImageView) v.findViewById(R.id.iv_err_icon);

        wxLoginView = (WxLoginView) v.findViewById(R.id.layout_wx);
        if (wxLoginView != null) {
            wxLoginView.setTextColor("#999999");
            wxLoginView.setTextSize(12);
            wxLoginView.setVisibility(View.GONE);
        }
        if (BitFlags.isFlagSet(loginType, 4) || !isWxInstalled()) {
            wxLoginView.setVisibility(View.GONE);
        }
        wxLoginView.setLoginClickListener(clickListener);
    }

    @Override
    public void handleUIEvent(Message msg) {
        XLog.i(TAG, "msg.what=" + msg.what);
        switch (msg.what) {
            // Storing the placeholder lets the next dialog show it in place of the real password
            // when remember is on.
            case 1078: {
                // 登录成功
                XLog.i(TAG, "wtlogin success");
                // 记住密码时显示在密码框中的占位密码
                TicketStore.setFakePwd("#(^&*@!^%d1");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
                break;
            case 1079: {
                // 登录失败
                XLog.i(TAG, "wtlogin fail");
                setFormEnabled(true);
                // The typed password is kept only when arg1 is -1000; any other failure clears the
                // field. In every case the stored placeholder is cleared, so a retry counts as a
                // new password.
                if (msg.arg1 != -1000) {
                    // 清空密码
                    pwdEdit.setText("");
                }
                TicketStore.setFakePwd("");
                // msg.obj must be an ErrMsg for this event; any other type throws
                // ClassCastException.
                ErrMsg errMsg = (ErrMsg) msg.obj;
                String errorMsg = errMsg.getMessage();
                showError(errorMsg);
            }
                break;
            case 1077: {
                // 需要显示验证码
                XLog.i(TAG, "wtlogin need image");
                Bundle bundle = (Bundle) msg.obj;
                // This dialog is dismissed before the verify code dialog opens with the bundle
                // taken from msg.obj.
                dismiss();
                VerifyCodeDialog dialog = VerifyCodeDialog.newInstance(bundle);
                DialogFragmentHelper.showDialogFragment(this.getActivity(), dialog);
            }
                break;

            default:
                break;
        }
    }

    @Override
    public void registerListeners() {
        // Uses the same three event ids that handleUIEvent switches on; unregisterListeners
        // removes each of them.
        AstApp.getInstance().getConfig().addUIEventListener(1078, this);
        AstApp.getInstance().getConfig().addUIEventListener(1079, this);
        AstApp.getInstance().getConfig().addUIEventListener(1077, this);
    }

    @Override
    public void unregisterListeners() {
        AstApp.getInstance().getConfig().removeUIEventListener(1078, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1079, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1077, this);
    }

    /**
     * Locks or unlocks every input together. It is called with false before a password login and
     * with true after a 1079 failure.
     */
    void setFormEnabled(boolean isSet) {
        submitButton.setEnabled(isSet);
        cancelButton.setEnabled(isSet);
        pwdEdit.setEnabled(isSet);
        userEdit.setEnabled(isSet);
        wxLoginView.setLoginEnabled(isSet);
    }

}
