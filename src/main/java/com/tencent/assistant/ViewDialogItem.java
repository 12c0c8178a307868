/*
 * Dialog item hosting a custom View, with description, negative button text, and show, hide,
 * confirm callbacks.
 */
package com.tencent.assistant;

import android.view.View;

public abstract class ViewDialogItem extends BaseDialogItem {
	
	public boolean visible = true;
	public String description;
	public View view = null;
	public String negativeButtonText;
	

	public abstract void onShow();
	public abstract void onHide();
	public abstract void onConfirm();
}
