/*
 * Reports one diff-merge outcome per call as report type 16. The fields are packed into a
 * StatDiffMerge, Jce-encoded, prefixed with their length and handed to StatManager at once.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatDiffMerge;
import com.tencent.assistant.utils.CommonUtil;

import org.apache.http.util.ByteArrayBuffer;

public class StatDiffManager extends BaseReporter
{
	public static StatDiffManager instance = null;

	private StatDiffManager()
	{
	}

	public static synchronized StatDiffManager getInstance()
	{
		if (instance == null)
		{
			instance = new StatDiffManager();
		}
		return instance;
	}

	/**
	 * The boolean becomes byte 1 or 0. errorCode is narrowed to a byte, so values outside -128..127
	 * wrap, for example 300 becomes 44.
	 */
	public void reportDiffMerge(boolean isSelf, long appId, long apkId, int errorCode)
	{
		byte b = 0;
		if (isSelf)
			b = 1;
		sendDiffMerge(new StatDiffMerge(b, appId, apkId, (byte)errorCode));
	}

	@Override
	public byte getType()
	{
		// Type 16 tags these items in StatManager.
		return 16;
	}

	@Override
	public void flush()
	{
	}

	/**
	 * Nothing is buffered, so flush has no work; the buffer is sized for a 4-byte length prefix
	 * plus the body.
	 */
	private void sendDiffMerge(StatDiffMerge merge)
	{
		byte[] body = JceCodec.toBytes(merge);
		byte[] lengthPrefix = CommonUtil.intToBytes(body.length);
		ByteArrayBuffer buffer = new ByteArrayBuffer(4 + body.length);
		buffer.append(lengthPrefix, 0, lengthPrefix.length);
		buffer.append(body, 0, body.length);
		StatManager.getInstance().addReportItem(getType(), buffer.buffer());
	}
}
