/*
 * Dialog item whose body is a plain text content string.
 */
package com.tencent.assistant;

public class TextDialogItem extends BaseDialogItem {
	
	public String content;
}
