/*
 * Stand-in for the QQ sign-in SDK's device-lock request base: the message framing TestIt checks. A
 * message is a start byte, a HEAD_LEN-byte head, a two-byte TLV count, the TLVs back to back and an
 * end byte. The request head holds the message length (2), the command (2) and the uin (8), the
 * rest zero; a response head is not read. Parsed answers land in the shared rst, field by field,
 * so a TLV that an answer lacks keeps its earlier value.
 */
package oicq.wlogin_sdk.devicelock;

import java.io.ByteArrayOutputStream;

import oicq.wlogin_sdk.tools.util;

public class DevlockBase {
	protected static final int HEAD_LEN = 110;
	protected static final int START = 0x02;
	protected static final int END = 0x03;

	public static DevlockRst rst = new DevlockRst();

	/**
	 * Frames the TLVs into a request for the command and uin.
	 */
	protected byte[] build_request(int cmd, long uin, byte[]... tlvs) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] tlv : tlvs) {
			body.write(tlv, 0, tlv.length);
		}
		byte[] req = new byte[1 + HEAD_LEN + 2 + body.size() + 1];
		req[0] = START;
		util.int16_to_buf(req, 1, req.length);
		util.int16_to_buf(req, 3, cmd);
		util.int32_to_buf(req, 5, (int) (uin >>> 32));
		util.int32_to_buf(req, 9, (int) uin);
		util.int16_to_buf(req, 1 + HEAD_LEN, tlvs.length);
		System.arraycopy(body.toByteArray(), 0, req, 1 + HEAD_LEN + 2, body.size());
		req[req.length - 1] = END;
		return req;
	}

	/**
	 * The whole TLV (type, length, body) that starts at pos.
	 */
	public byte[] pickup_TLV(byte[] buf, int pos) {
		int len = util.buf_to_int16(buf, pos + 2);
		byte[] tlv = new byte[4 + len];
		System.arraycopy(buf, pos, tlv, 0, tlv.length);
		return tlv;
	}

	/**
	 * Reads the TLVs of an answer into rst. Types without a field in rst are skipped.
	 */
	public void parse_rsp(byte[] rsp) {
		int pos = 1 + HEAD_LEN;
		int count = util.buf_to_int16(rsp, pos);
		pos += 2;
		for (int i = 0; i < count; i++) {
			byte[] tlv = pickup_TLV(rsp, pos);
			pos += tlv.length;
			TLV_Base item;
			switch (util.buf_to_int16(tlv, 0)) {
			case 0x1:
				item = rst.commRsp = new TLV_CommRsp();
				break;
			case 0x3:
				item = rst.devSetupInfo = new TLV_DevSetupInfo();
				break;
			case 0x6:
				item = rst.smsInfo = new TLV_SmsInfo();
				break;
			case 0x8:
				item = rst.querySig = new TLV_QuerySig();
				break;
			case 0xe:
				item = rst.mbGuideInfo = new TLV_MbGuideInfo();
				break;
			default:
				continue;
			}
			item.set_buf(tlv, tlv.length);
		}
	}
}
