/*
 * Builds a CollectionDialog from string resources and shows it through DialogUtils.show2BtnDialog.
 */
package com.tencent.assistant.collection;

import android.content.res.Resources;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.utils.DialogUtils;

public class CollectionDialogHelper {
    private static String SP_NAME = "collection_sp";
    private static String KEY_FIRST_TIME = "first_time";

    public static void showCollectionDialog(boolean cancel) {
        // The cancel flag reaches only the dialog's hide toast; the title, summary and button
        // texts are the same resource strings for both add and cancel.
        ViewDialogItem collectionDialog = new CollectionDialog(cancel);
        Resources resources = AstApp.getInstance().getResources();
        collectionDialog.title = resources.getString(R.string.collection_success);
        collectionDialog.summary = resources.getString(R.string.first_collection_tip);
        collectionDialog.negativeButtonText = resources.getString(R.string.collection_dialog_left);
        collectionDialog.description = resources.getString(R.string.forbidden_btn);
        DialogUtils.show2BtnDialog(collectionDialog);
    }
}
