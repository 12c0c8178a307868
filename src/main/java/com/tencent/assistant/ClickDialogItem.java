/*
 * Dialog item with selectable entries, a checked flag and an abstract click callback.
 */
package com.tencent.assistant;

import android.content.DialogInterface;

public abstract class ClickDialogItem extends BaseDialogItem {

	public CharSequence[] items;
	public boolean checked;
	
    public abstract void onClick(DialogInterface dialog, int which);

}
