/*
 * Runs quick login by sending a freshly generated RSA public key to an external agent activity and
 * turning the encrypted buffer it returns into a login without a password. startQuickLogin shows
 * the spinner, sends message 1090 to the app handler and starts QuickLoginTask on a worker thread.
 * That task fills rsaCrypt, privateKey and publicKey and starts the activity for result.
 * onActivityResult decrypts the returned buffer with privateKey and calls GetStWithPasswd, and
 * handleUIEvent closes the activity on event 1078 or 1079.
 */
package com.tencent.assistant.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.WxLoginView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.login.model.BitFlags;
import com.tencent.assistant.utils.TemporaryThreadManager;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;

public class QuickLoginFragment extends BaseLoginDialog implements UIEventListener {
    private static final String TAG = QuickLoginFragment.class.getSimpleName();

    /**
     * Bits read from login_type. Bit 2 makes the user tap the image instead of starting the login
     * at once, bit 1 picks the non-dimmed style, and bit 4 hides the WX entry.
     */
    private int loginType;
    private ImageView quickLoginImage;
    private ProgressBar progressBar;
    private LinearLayout loginLayout;

    private WxLoginView wxLoginView;
    int from;// 来源
    /**
     * rsaCrypt, privateKey and publicKey are written by QuickLoginTask on a worker thread and read
     * in onActivityResult on the main thread. privateKey must belong to the same key pair whose
     * public half went to the agent, or decryption cannot match.
     */
    RSACrypt rsaCrypt = null;
    byte[] privateKey = null;

    byte[] publicKey = null;

    public static QuickLoginFragment newInstance(Bundle args) {
        QuickLoginFragment frag = new QuickLoginFragment();
        if (frag.getArguments() == null) {
            frag.setArguments(args);
        } else {
            frag.getArguments().putAll(args);
        }
        return frag;
    }

    /**
     * With bit 2 set, returns 201201 when bit 4 is clear and WX is installed, otherwise 201202.
     * With bit 2 clear it returns 201205.
     */
    @Override
    public int getPageId() {
        return BitFlags.isFlagSet(loginType, 2)
                ? !BitFlags.isFlagSet(loginType, 4) && isWxInstalled() ? 201201 : 201202 : 201205;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verticalMargin = -0.04687f;
        if (getArguments() != null) {
            loginType = getArguments().getInt("login_type", -1);
            from = getArguments().getInt("from", -1);
            if (BitFlags.isFlagSet(loginType, 2)) {
                setStyle(0, R.style.dialog);
            }
            // The bit 1 check runs last, so it alone decides the final style: notDimdialog when
            // bit 1 is set, dialog otherwise.
            if (BitFlags.isFlagSet(loginType, 1)) {
                setStyle(0, R.style.notDimdialog);
            } else {
                setStyle(0, R.style.dialog);
            }

        } else {
            // 默认透明背景
            setStyle(0, R.style.notDimdialog);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quicklogin, container, false);
        initViews(v);
        // Without bit 2 the login starts as soon as the view exists. With bit 2 the form stays
        // visible and the user starts the login by tapping the image.
        if (BitFlags.isFlagSet(loginType, 2)) {
            showLoading(false);
        } else {
            startQuickLogin();
        }
        return v;

    }

    private void initViews(View v) {
        quickLoginImage = (ImageView) v.findViewById(R.id.iv_quicklogin);
        wxLoginView = (WxLoginView) v.findViewById(R.id.layout_wx);
        if (BitFlags.isFlagSet(loginType, 4) || !isWxInstalled()) {
            wxLoginView.setVisibility(View.GONE);
        }
        wxLoginView.setLoginClickListener(clickListener);
        wxLoginView.setTextSize(10);
        // The slot tag is the status string QuickLoginClickListener reads back when it reports the
        // tap.
        quickLoginImage.setTag(R.id.tma_st_slot_tag, "03_001");
        quickLoginImage.setOnClickListener(clickListener);
        progressBar = (ProgressBar) v.findViewById(R.id.loading_view);
        loginLayout = (LinearLayout) v.findViewById(R.id.layout_login);
    }

    /**
     * Shows either the spinner or the login form, never both. The null checks skip views that this
     * layout does not contain.
     */
    private void showLoading(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (loginLayout != null) {
            loginLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        WtLoginManager.getInstance().cancelLogin();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Created when the fragment is constructed, before initViews attaches it to the image and the
     * WX view.
     */
    private View.OnClickListener clickListener = new QuickLoginClickListener(this);

    final void startQuickLogin() {
        showLoading(true);
        // Notifies the app handler with message 1090, then runs key generation and the agent
        // launch on a temporary worker thread.
        Message msg = AstApp.getInstance().getHandler().obtainMessage(1090);
        AstApp.getInstance().getHandler().sendMessage(msg);
        TemporaryThreadManager.get().start(new QuickLoginTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result aborts the login and closes the activity without reporting an error.
        if (resultCode == Activity.RESULT_CANCELED) {
            WtLoginManager.getInstance().cancelLogin();
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            try {
                // data and its extras are used without checks. If either is null, the call throws
                // and the catch below reports the failure.
                int ret = data.getExtras().getInt("quicklogin_ret");
                // A non-zero quicklogin_ret is reported as an ErrMsg carrying that code, then a
                // toast is shown and the activity closes.
                if (ret != 0) {
                    WtLoginManager.getInstance().onLoginError("",
                            new ErrMsg(ret, "快速登录", "快速登录失败", ""), -1);
                    Toast.makeText(AstApp.getInstance().getApplicationContext(), getString(R.string.login_fail),
                            Toast.LENGTH_LONG).show();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    String uin = data.getExtras().getString("quicklogin_uin");
                    byte[] cryptBuff = data.getExtras().getByteArray("quicklogin_buff");
                    // A missing buffer is reported with code -1 and closes the activity, without
                    // the toast that the other failure paths show.
                    if (cryptBuff == null) {
                        WtLoginManager.getInstance().onLoginError("",
                                new ErrMsg(-1, "快速登录", "快速登录失败", ""), -1);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        WUserSigInfo stSignInfo = new WUserSigInfo();
                        // If QuickLoginTask has not set rsaCrypt on this instance, a new one is
                        // created so DecryptData has an object to call.
                        if (rsaCrypt == null) {
                            rsaCrypt = new RSACrypt(getActivity());
                        }

                        // Switches LoginProxy to the MOBILEQ engine before the login request, as
                        // the password path does.
                        LoginProxy.getInstance().switchEngine(AppConst.IdentityType.MOBILEQ);
                        // The decrypted buffer is passed as _fastLoginBuf, with an empty password,
                        // to GetStWithPasswd.
                        stSignInfo._fastLoginBuf = rsaCrypt.DecryptData(privateKey, cryptBuff);
                        WtLoginManager.getInstance()
                                .getHelper()
                                .GetStWithPasswd(uin, WtLoginManager.getInstance().getAppId(), 1L,
                                        WtLoginManager.sigMap, "", stSignInfo);
                    }
                }
            } catch (Exception e) {
                // Any exception here, from bad extras or from decryption, ends in the same toast,
                // error report and finish as a non-zero result.
                e.printStackTrace();
                Toast.makeText(AstApp.getInstance().getApplicationContext(), getString(R.string.login_fail), Toast.LENGTH_LONG)
                        .show();
                WtLoginManager.getInstance().onLoginError("",
                        new ErrMsg(-1, "快速登录", "快速登录失败", e.getMessage()), -1);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void registerListeners() {
        // Subscribes only to the two result events. Unlike the password dialog it does not listen
        // for 1077.
        AstApp.getInstance().getConfig().addUIEventListener(1078, this);
        AstApp.getInstance().getConfig().addUIEventListener(1079, this);
    }

    @Override
    public void unregisterListeners() {
        AstApp.getInstance().getConfig().removeUIEventListener(1078, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1079, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Event 1078 needs no action beyond the finish after the switch.
            case 1078: {
                // 登录成功
            }
                break;
            case 1079: {
                // 登录失败
                ErrMsg errMsg = (ErrMsg) msg.obj;
                Toast.makeText(AstApp.getInstance().getApplicationContext(), errMsg.getMessage(), Toast.LENGTH_SHORT).show();
            }
                break;
            default:
                break;

        }
        // 如果登录成功或者失败，则不再显示快速登录界面
        if (getActivity() != null) {
            getActivity().finish();
        }

    }
}
