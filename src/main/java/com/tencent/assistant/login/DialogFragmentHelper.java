/*
 * Shows a DialogFragment under its class name as the tag. Any fragment already registered under
 * that tag is removed in the same transaction, so only one copy stays attached.
 */
package com.tencent.assistant.login;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class DialogFragmentHelper {
    private static final String TAG = DialogFragmentHelper.class.getSimpleName();

    public static void showDialogFragment(final FragmentActivity context, final DialogFragment dialog) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        DialogFragment prev = (DialogFragment) context.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getName());
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(dialog, dialog.getClass().getName());
        // commitAllowingStateLoss lets this run after the activity has saved its state. The change
        // may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
