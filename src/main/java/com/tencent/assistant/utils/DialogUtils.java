/*
 * Builds modal dialogs on the BaseActivity that AstApp currently reports. Each variant pairs a
 * custom content view (a list, a two-button box, a one-button box, a loading box or a share panel)
 * with listener objects. These listeners get the dialog item and, when they must close it, the
 * dialog too. Most methods run the same order: return if the activity is finishing, make a
 * cancelable Dialog in the shared style, fill and attach the content, set the owner, size the
 * window, then show it. get2BtnDialog returns its dialog without showing it.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.ClickDialogItem;
import com.tencent.assistant.TextDialogItem;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.ListDialogView;
import com.tencent.assistant.component.LoadingDialogView;
import com.tencent.assistant.component.OneButtonDialogView;
import com.tencent.assistant.component.ShareQzView;
import com.tencent.assistant.component.TwoButtonDialogView;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;

public class DialogUtils {

	/**
	 * One static instance, made when the class loads, that every caller shares.
	 */
	public static DialogInterface.OnClickListener defaultDismissListener = new DefaultDismissListener();

	public static void showListDialog(ClickDialogItem dialogItem) {
		// Returning early when the activity is finishing means no dialog window is built for an
		// activity that is shutting down.
		BaseActivity ownActivity = AstApp.getBaseActivity();
		if(ownActivity.isFinishing()){
			return;
		}
		Dialog dialog = new Dialog(ownActivity, R.style.dialog);
		dialog.setCancelable(true);
		ListDialogView content = new ListDialogView(ownActivity);

		content.setContent(dialogItem.checked, dialogItem.title, dialogItem.items);
		// The listener holds the dialog as well as the item, so an item click can both report the
		// choice and close the list.
		ItemClickDialogListener listener = new ItemClickDialogListener(dialogItem,dialog);
		content.setItemClickListener(listener);
		dialog.setContentView(content,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setOwnerActivity(ownActivity);
		
		Window dialogWindow = dialog.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();    
        // Leaves a 70dp margin, turned into pixels for this activity. For example, with a 1080px
        // screen and 70dp worth 210px, the list is 870px wide.
        lp.width = ViewUtils.getScreenWidth() - ViewUtils.dip2px(ownActivity, 70.0F);  
        dialogWindow.setAttributes(lp);  
		
		// The finishing check runs again just before display. If it fails, the dialog is neither
		// shown nor passed to addDialog.
		if (!ownActivity.isFinishing()) {
			dialog.show();
			// Only items whose enabled flag is false have their dialog registered with the
			// activity through addDialog. Enabled items are shown without it.
			if(!dialogItem.enabled){
				ownActivity.addDialog(dialog);
			}
		}
	}

	public static void show2BtnDialog(ViewDialogItem dialogItem) {
		BaseActivity ownActivity = AstApp.getBaseActivity();
		if(ownActivity.isFinishing()){
			return;
		}
		Dialog dialog = new Dialog(ownActivity, R.style.dialog);
		dialog.setCancelable(true);

		// The cancel listener gets only the item, because a cancel by back press or outside touch
		// already closes the dialog.
		ShowTwoBtnCancelListener listener = new ShowTwoBtnCancelListener(dialogItem);
		dialog.setOnCancelListener(listener);
		
		TwoButtonDialogView content = new TwoButtonDialogView(ownActivity);
		content.setTitleVisible(dialogItem.visible);
		content.setTexts(dialogItem.title, dialogItem.summary);
		if (dialogItem.view != null) {
			content.addExtraView(dialogItem.view);
		}

		ShowTwoBtnPositiveListener positiveListener = new ShowTwoBtnPositiveListener(dialogItem,dialog);

		ShowTwoBtnNegativeListener negativeListener = new ShowTwoBtnNegativeListener(dialogItem,dialog);

		// The arguments go in this order: negativeButtonText, then description, then the positive
		// listener before the negative one.
		content.setButtons(dialogItem.negativeButtonText, dialogItem.description, positiveListener, negativeListener);

		dialog.addContentView(content, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setOwnerActivity(ownActivity);
		// Sets the window to full width and wrapped height after the content is attached.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		if (!ownActivity.isFinishing()) {
			dialog.show();
			if(!dialogItem.enabled){
				ownActivity.addDialog(dialog);			
			}
		}
	}

	/**
	 * Returns null when the activity is finishing, so callers must check for null and call show()
	 * themselves. A dialog whose item is not enabled is passed to addDialog here even though it
	 * has not been shown yet.
	 */
	public static Dialog get2BtnDialog(ViewDialogItem dialogItem) {
		BaseActivity ownActivity = AstApp.getBaseActivity();
		if(ownActivity.isFinishing()){
			return null;
		}
		Dialog dialog = new Dialog(ownActivity, R.style.dialog);
		dialog.setCancelable(true);

		// Uses the Get* listener classes rather than the Show* ones used by show2BtnDialog, so the
		// two entry points can react apart.
		GetTwoBtnCancelListener listener = new GetTwoBtnCancelListener(dialogItem);
		dialog.setOnCancelListener(listener);
		
		TwoButtonDialogView content = new TwoButtonDialogView(ownActivity);
		content.setTitleVisible(dialogItem.visible);
		content.setTexts(dialogItem.title, dialogItem.summary);
		if (dialogItem.view != null) {
			content.addExtraView(dialogItem.view);
		}

		GetTwoBtnPositiveListener positiveListener = new GetTwoBtnPositiveListener(dialogItem,dialog);

		GetTwoBtnNegativeListener negativeListener = new GetTwoBtnNegativeListener(dialogItem,dialog);

		content.setButtons(dialogItem.negativeButtonText, dialogItem.description, positiveListener, negativeListener);

		dialog.addContentView(content, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setOwnerActivity(ownActivity);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		if(!dialogItem.enabled){
			ownActivity.addDialog(dialog);
		}
		return dialog;
	}

	public static void show1BtnDialog(ActionDialogItem dialogItem) {
		BaseActivity ownActivity = AstApp.getBaseActivity();
		if(ownActivity.isFinishing()){
			return;
		}
		Dialog dialog = new Dialog(ownActivity, R.style.dialog);
		dialog.setCancelable(true);
		
		ShowOneBtnCancelListener cancelListener = new ShowOneBtnCancelListener(dialogItem);
		dialog.setOnCancelListener(cancelListener);
		
		OneButtonDialogView content = new OneButtonDialogView(ownActivity);
		// The visible flag is passed with the title and summary, so the view decides whether the
		// title appears.
		content.showTitleAndMsg(dialogItem.visible, dialogItem.title,dialogItem.summary);
		ShowOneBtnClickListener positiveListener = new ShowOneBtnClickListener(dialogItem,dialog);
		content.setPositiveButton(dialogItem.label, positiveListener);

		dialog.addContentView(content, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		dialog.setOwnerActivity(ownActivity);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		if (!ownActivity.isFinishing()) {
			dialog.show();
			if(!dialogItem.enabled){
				ownActivity.addDialog(dialog);			
			}
		}
	}

	/**
	 * Returns the dialog so the caller can dismiss it when loading ends. It returns null if the
	 * activity was already finishing at the start. If the second check fails, the dialog is still
	 * returned but has not been shown.
	 */
	public static Dialog showLoadingDialog(TextDialogItem dialogItem) {
		BaseActivity ownActivity = AstApp.getBaseActivity();
		if(ownActivity.isFinishing()){
			return null;
		}
		Dialog dialog = new Dialog(ownActivity, R.style.dialog);
		dialog.setCancelable(true);

		LoadingDialogView loadingView = new LoadingDialogView(ownActivity);
		loadingView.setMessage(dialogItem.content);

		// The loading view fills the dialog in both directions, and no window size is set here,
		// unlike the button dialogs.
		dialog.addContentView(loadingView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		dialog.setOwnerActivity(ownActivity);

		if (!ownActivity.isFinishing()) {
			dialog.show();
			if(!dialogItem.enabled){
				ownActivity.addDialog(dialog);			
			}
		}
		
		return dialog;
	}
	
	public static void showShareQzDialog(SimpleAppModel appModel, ShareAppModel shareModel, ViewDialogItem dialogItem){
        BaseActivity ownActivity = AstApp.getBaseActivity();
        // Only appModel and dialogItem are checked for null; shareModel is passed to setData
        // unchecked.
        if(ownActivity.isFinishing() || appModel == null || dialogItem == null){
            return;
        }
        Dialog dialog = new Dialog(ownActivity, R.style.dialog);
        dialog.setCancelable(true);  
        ShareQzView view = new ShareQzView(ownActivity);
        view.setData(appModel, shareModel);
        // The callback holds the dialog, so a share choice can close the panel.
        view.setCallback(new ShareQzItemListener(dialogItem,dialog));
        dialog.setOnCancelListener(
        		new ShareQzCancelListener(dialogItem)
        );
        dialog.addContentView(view,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOwnerActivity(ownActivity);
        // Here show() comes before the window attributes are changed, so the centering and width
        // are applied to a window that may already be showing. addDialog is never called.
        if (!ownActivity.isFinishing())
            dialog.show();
        Window dialogWindow = dialog.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();    
        lp.gravity = Gravity.CENTER;  
        // The width is 98.3% of the display width, with the cast cutting off the fraction. For
        // example, 1080 * 0.983 = 1061.64 becomes 1061px.
        double screenWidth = (dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.983);  
        lp.width = (int)screenWidth;
        dialogWindow.setAttributes(lp);    
    }
}
