package com.tencent.assistant.component.invalidater;

/**
 * A redraw request for a view. what, arg1, arg2 and obj carry the data as in an android Message,
 * params an extra map; a message with a target is handed to that target, one without to the
 * invalidater's own dispatch.
 */
public class ViewInvalidateMessage
{
	public int what;
	public int arg1;
	public int arg2;
	public Object obj;
	public Object params;
	public ViewInvalidateMessageHandler target;

	public ViewInvalidateMessage(int what)
	{
		this.what = what;
	}

	public ViewInvalidateMessage(int what, Object obj, ViewInvalidateMessageHandler target)
	{
		this.what = what;
		this.obj = obj;
		this.target = target;
	}
}
