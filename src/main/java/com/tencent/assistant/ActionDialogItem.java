/*
 * Dialog entry with a label, a visibility flag and show and cancel callbacks.
 */
package com.tencent.assistant;

public abstract class ActionDialogItem extends BaseDialogItem {

	public String label;
	public boolean visible = true;
		
	public abstract void onShow();
	public abstract void onCancel();
}
