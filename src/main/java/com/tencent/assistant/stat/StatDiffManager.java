package com.tencent.assistant.stat;

import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatDiffMerge;
import com.tencent.assistant.utils.CommonUtil;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Reports diff-merge results as type-16 items straight to StatManager. Nothing is buffered, so
 * flush has nothing to do.
 */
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
	 * The boolean becomes byte 1 or 0. paramInt is narrowed to a byte, so values outside -128..127
	 * wrap, for example 300 becomes 44.
	 */
	public void reportDiffMerge(boolean paramBoolean, long paramLong1, long paramLong2, int paramInt)
	{
		byte b = 0;
		if (paramBoolean)
			b = 1;
		sendDiffMerge(new StatDiffMerge(b, paramLong1, paramLong2, (byte)paramInt));
	}

	@Override
	public byte getType()
	{
		return 16;
	}

	@Override
	public void flush()
	{
	}

	/**
	 * Uses the same length-prefixed framing as StatReporter.sendAction.
	 */
	private void sendDiffMerge(StatDiffMerge paramStatDiffMerge)
	{
		byte[] arrayOfByte1 = JceCodec.toBytes(paramStatDiffMerge);
		byte[] arrayOfByte2 = CommonUtil.intToBytes(arrayOfByte1.length);
		ByteArrayBuffer localByteArrayBuffer = new ByteArrayBuffer(4 + arrayOfByte1.length);
		localByteArrayBuffer.append(arrayOfByte2, 0, arrayOfByte2.length);
		localByteArrayBuffer.append(arrayOfByte1, 0, arrayOfByte1.length);
		StatManager.getInstance().addReportItem(getType(), localByteArrayBuffer.buffer());
	}
}
