/*
 * Title, summary and enabled fields that dialog item subclasses inherit.
 */
package com.tencent.assistant;

public abstract class BaseDialogItem {

	public String title;
	public String summary;	
	public boolean enabled;
}
