/*
 * Applies a root-check result on the handler's thread: arg1 of 1 stores the root-install
 * permission as enabled and shows a success toast, while any other value unchecks the switch,
 * stores it as disabled and shows a failure toast.
 */
package qd.tencent.assistant.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.SwitchButton;

class RootResultHandler extends Handler {

    final SettingAdapter adapter;

    RootResultHandler(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SwitchButton switchButton = (SwitchButton) msg.obj;
                boolean enabled = false;
                int toastResId = 0;
                // Only 1 counts as success; the switch is left as the user set it in that case.
                if (msg.arg1 == 1) {
                    toastResId = R.string.toast_root_request_succ;
                    enabled = true;
                } else {
                    switchButton.setChecked(false);
                    toastResId = R.string.toast_root_request_fail;
                }
                AppConfig.getInstance().setRequestRootPermission(enabled);
                // The literal 1 is the toast duration, the value of Toast.LENGTH_LONG.
                Toast.makeText(adapter.context, adapter.context.getResources().getString(toastResId), 1).show();
                break;
        }
    }

}
