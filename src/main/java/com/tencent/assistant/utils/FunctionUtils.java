/*
 * Static helpers for the app's exit flow and background work. Space-shortage and page-fetch tasks
 * are handed to TemporaryThreadManager. doExist exits the app at once or, while downloads are
 * active, shows a cancelable dialog whose checkbox and two buttons are wired to listener objects.
 * gotoBackground moves the activity's task behind others.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.DownloadProxy;

public class FunctionUtils {

    static final String GOTO_VERIFY_PAGE = "http://verify.example/welcome.html";

    /**
     * when the space is not enough
     */
    public static void whenSpaceNotEnough() {
        TemporaryThreadManager.get().start(new SpaceNotEnoughTask());
    }

    /**
     * starts a task to get the html page
     */
    public static synchronized void whenGetHtmlPage() {
        // The class lock is held only while the task is handed to the thread manager, so
        // concurrent callers are serialized just for that hand-off.
        TemporaryThreadManager.get().start(new GetHtmlPageTask());
    }

    /**
     * @param activity checks if there are some active download tasks, then shows a dialog to get some advices or just exits the application
     */
    public static void doExist(Activity activity) {
        int count = DownloadProxy.getInstance().getActiveCount();
        // A count of 0 exits immediately; any other count, e.g. 3, is passed on and formatted into
        // the dialog message.
        if(count == 0) {
            AstApp.getInstance().exitApp();
        } else {
            showExistDownloadingDialog(activity, count);
        }
    }

    private static void showExistDownloadingDialog(Activity activity, int active_count) {
        Dialog dlg = new Dialog(activity, R.style.dialog);
        dlg.setCancelable(true);
        dlg.addContentView(getExistDialogView(activity, dlg, active_count), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dlg.setOwnerActivity(activity);
        dlg.show();
    }

    private static View getExistDialogView(Activity activity, final Dialog dlg, int active_count) {
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_exist_layout, null);
        TextView msg = (TextView) root.findViewById(R.id.msg);
        msg.setText(activity.getString(R.string.dialog_exist_downloading, active_count));
        CheckBox check = (CheckBox) root.findViewById(R.id.exist_check);
        // The checkbox starts from the stored config value, so the dialog reflects the user's
        // previous choice.
        check.setChecked(AppConfig.getInstance().isExistContinueDownload());
        check.setOnCheckedChangeListener(new ExistCheckChangeListener());

        Button nagitiveButton = (Button) root.findViewById(R.id.nagitive_btn);
        // The dialog is handed to each listener so the click handler can act on it; the positive
        // one also gets the activity.
        nagitiveButton.setOnClickListener(new NegativeClickListener(dlg));

        Button positiveButton = (Button) root.findViewById(R.id.positive_btn);
        positiveButton.setOnClickListener(new PositiveClickListener(dlg, activity));
        return root;
    }

    static boolean gotoBackground(Activity activity) {
        // For an activity embedded in a parent, the parent's task is moved; moveTaskToBack(true)
        // returns whether the move happened.
        if (activity.getParent() != null) {
            return activity.getParent().moveTaskToBack(true);
        } else {

            return activity.moveTaskToBack(true);
        }
    }
}
