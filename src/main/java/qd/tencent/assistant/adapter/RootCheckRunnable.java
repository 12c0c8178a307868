/*
 * Runs the root check on a worker thread and reports it to SettingAdapter's handler as message 1,
 * carrying the switch in obj and arg1 set to 1 when rooted or 0 otherwise.
 */
package qd.tencent.assistant.adapter;

import android.os.Message;

import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.silentinstall.ShellUtils;

class RootCheckRunnable implements Runnable {

    final SettingAdapter adapter;
    final SwitchButton switchButton;

    RootCheckRunnable(SettingAdapter adapter, SwitchButton switchButton) {
        this.adapter = adapter;
        this.switchButton = switchButton;
    }

    @Override
    public void run() {
        // The adapter's rootChecking flag stays true for the whole check, so onSwitchClicked
        // ignores clicks meanwhile.
        adapter.rootChecking = true;
        boolean isRoot = ShellUtils.isRooted();
        Message msg = adapter.handler.obtainMessage();
        msg.obj = this.switchButton;
        msg.what = 1;
        if (isRoot) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 0;
        }
        // Drops any still-queued result so only the newest check is applied.
        adapter.handler.removeMessages(1);
        adapter.handler.sendMessage(msg);
        adapter.rootChecking = false;
    }
}
