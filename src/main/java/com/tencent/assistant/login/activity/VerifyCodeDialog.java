/*
 * Dialog that shows a picture verification code for a login in progress; the user can type and
 * submit it, request a new picture, or cancel. Its arguments carry the uin and the picture bytes,
 * which applyArguments decodes into the image. The same method runs again when a 1077 event
 * delivers a new bundle. VerifyCodeClickListener handles clicks through the package-private fields
 * at the bottom. Of the registered events, 1078 closes the activity, 1077 reloads the picture, and
 * 1079 and 1082 show the error message. Cancelling the dialog aborts the login.
 */
package com.tencent.assistant.login.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.utils.HandlerUtils;

import oicq.wlogin_sdk.tools.ErrMsg;

public class VerifyCodeDialog extends BaseLoginDialog {

    private static final String TAG = VerifyCodeDialog.class.getSimpleName();
    private ImageView codeImage;

    public static VerifyCodeDialog newInstance(Bundle bundle) {
        VerifyCodeDialog verifyPicFragment = new VerifyCodeDialog();
        // A freshly constructed fragment has no arguments, so the bundle is set directly; the
        // putAll branch would merge into an existing one.
        if (verifyPicFragment.getArguments() == null) {
            verifyPicFragment.setArguments(bundle);
        } else {
            verifyPicFragment.getArguments().putAll(bundle);
        }
        return verifyPicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog theme with the normal style.
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_code, container, false);
        // Views must be bound first, because applyArguments writes into codeInput and codeImage
        // and may show an error.
        bindViews(contentView);
        applyArguments(getArguments());
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by back key or outside touch aborts the pending login and finishes the host
        // activity.
        WtLoginManager.getInstance().cancelLogin();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public int getPageId() {
        return 201207;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted on the main handler with a 500 ms delay; ShowKeyboardRunnable checks that the
        // activity is still present when it runs.
        HandlerUtils.getMainHandler().postDelayed(new ShowKeyboardRunnable(this), 500);
    }

    private void bindViews(View contentView) {
        codeImage = (ImageView) contentView.findViewById(R.id.iv_code);
        refreshView = (TextView) contentView.findViewById(R.id.tv_refresh);
        // These slot tags are what VerifyCodeClickListener reports after each click.
        refreshView.setTag(R.id.tma_st_slot_tag, "03_004");
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setTag(R.id.tma_st_slot_tag, "03_002");
        submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        submitButton.setTag(R.id.tma_st_slot_tag, "03_001");
        codeInput = ((EditText) contentView.findViewById(R.id.et_code));
        refreshView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // Binding these base-class fields enables showErrorMessage, which does nothing while any
        // of them is null.
        errorLayout = (RelativeLayout) contentView.findViewById(R.id.layout_err_msg);
        errorText = (TextView) contentView.findViewById(R.id.tv_toast_text);
        errorIcon = (ImageView) contentView.findViewById(R.id.iv_err_icon);
        
    }

    private void applyArguments(Bundle arguments) {
        // Without arguments there is no code to show, so the host activity is closed.
        if (arguments == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // The presence of "verify_pic", whatever its value, marks a retry after a wrong code: the
        // input is cleared and an error is shown.
        if (arguments.containsKey("verify_pic")) {
            codeInput.setText("");
            showError(getString(R.string.wtlogin_verify_code_err));
        }
        // uin is replaced on every call, so a bundle from a 1077 event changes the account that
        // later clicks use.
        uin = arguments.getString("uin");
        byte[] codes = arguments.getByteArray("code");
        // Decodes the whole array, so the bundle must hold a "code" byte array.
        Bitmap codeBitmap = BitmapFactory.decodeByteArray(codes, 0, codes.length);
        codeImage.setImageBitmap(codeBitmap);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1078: {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            }
            case 1077: {
                // Undoes the disable done on submit before the new picture is applied; msg.obj
                // must be a Bundle here.
                submitButton.setEnabled(true);
                cancelButton.setEnabled(true);
                applyArguments((Bundle) msg.obj);
                break;
            }
            case 1079:
            case 1082: {
                submitButton.setEnabled(true);
                cancelButton.setEnabled(true);
                // For these events msg.obj must be an ErrMsg; its message is shown with the icon
                // and auto hidden.
                showError(((ErrMsg) msg.obj).getMessage());
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void registerListeners() {
        // Runs on attach; handleUIEvent acts on 1077, 1078, 1079 and 1082 and ignores the rest.
        AstApp.getInstance().getConfig().addUIEventListener(1078, this);
        AstApp.getInstance().getConfig().addUIEventListener(1079, this);
        AstApp.getInstance().getConfig().addUIEventListener(1077, this);
        AstApp.getInstance().getConfig().addUIEventListener(1080, this);
        AstApp.getInstance().getConfig().addUIEventListener(1082, this);
        AstApp.getInstance().getConfig().addUIEventListener(1081, this);
    }

    @Override
    public void unregisterListeners() {
        // Removes the same ids that registerListeners added, so a detached dialog receives no more
        // events.
        AstApp.getInstance().getConfig().removeUIEventListener(1078, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1079, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1077, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1080, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1082, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1081, this);
    }

    /**
     * The field initializer runs at construction, before onCreateView, so the listener exists when
     * bindViews attaches it.
     */
    private View.OnClickListener clickListener = new VerifyCodeClickListener(this);
    private TextView refreshView;
    /**
     * Package-private so VerifyCodeClickListener can read and toggle these.
     */
    Button cancelButton;
    Button submitButton;
    EditText codeInput;
    String uin;
}
