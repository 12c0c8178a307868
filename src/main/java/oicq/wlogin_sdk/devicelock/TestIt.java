/*
 * Self-checking driver for the device-lock TLV codecs and request/response classes, run from main
 * with no test framework. Each TLV test hand-packs a body field by field, feeds it to the codec,
 * asserts that the parsed fields match, and returns the codec's full buffer. The Devlock tests
 * join those buffers into response frames: a MSG_HEAD_LEN header plus one byte, a 16-bit TLV
 * count, the TLVs, and one trailing byte. They then check the shared static DevlockBase.rst, so
 * the order of calls in main matters. The asserts only run when the JVM has assertions enabled
 * (-ea); otherwise only the printing happens.
 */
package oicq.wlogin_sdk.devicelock;

import java.lang.reflect.Field;
import java.util.Arrays;

import oicq.wlogin_sdk.tools.util;

public class TestIt {
	/**
	 * Bytes before the TLV area in a frame; every frame built or sliced here also skips one more
	 * byte after it.
	 */
	final int MSG_HEAD_LEN = 110; 
	long appid = 1234;
	long subAppid = 1;
	long uin = 554240319;
	byte[] a2 = "a2 is ticket for login".getBytes();
	byte[] guid = "12345678".getBytes(); 
	byte[] appName = "oicq.wlogin_sdk".getBytes();
	byte[] platform = "android".getBytes();
	byte[] osVersion = "4.4".getBytes();
	byte[] sdkVersion = "5.2.0.0".getBytes();

	/**
	 * Builds an AppInfo TLV from the instance fields and returns its full buffer, which
	 * testDevlockClose reuses as the expected request payload.
	 */
	public byte[] testTLV_APPInfo() {
		TLV_AppInfo appInfo = new TLV_AppInfo();
		assert(appInfo.get_type() == 0x2);

		// 先创建一个原始数据
		byte[] buf = appInfo.generate(appid, subAppid, a2,
				guid, appName, sdkVersion, platform, osVersion);

		// The generated buffer starts with a 4-byte header whose length sits at offset 2, so appid
		// and subAppid begin at offsets 4 and 8; appid 1234 fits the int read.
		int body_len = util.buf_to_int16(buf, 2);
		int _appid = util.buf_to_int32(buf, 4);
		int _subAppid = util.buf_to_int32(buf, 8);

		assert(appInfo.get_data_len() == body_len);
		System.out.println(appInfo);
		System.out.println(new String(appInfo.get_data()));
		System.out.println(_appid + ", " + _subAppid);
		System.out.println("End of testTLV_APPInfo");
		return appInfo.get_buf();
	}

	/**
	 * Packs a CommRsp body as RetCode(4), Reason(4), then length-prefixed title and message, a
	 * 2-byte info type and a length-prefixed info string; with an 8-byte title and 6-byte message
	 * that is 4+4+2+8+2+6+2+2 plus the info length.
	 */
	public byte[] testTLV_CommRsp() {
		TLV_CommRsp commRsp = new TLV_CommRsp();
		assert(commRsp.get_type() == 0x1);

		// 先造一个数据
		int RetCode = 0;
		int Reason = 0x17;
		byte[] ErrorTitle = "errTitle".getBytes();
		byte[] ErrorMsg = "errMsg".getBytes();
		int ErrorInfoType = 0x0001;
		byte[] ErrorInfo = "http://www.qq.com".getBytes();
		byte[] buf = new byte[4 + 4 + 2 + ErrorTitle.length + 2
				+ ErrorMsg.length + 2 + 2 + ErrorInfo.length];
		int pos = 0;
		util.int32_to_buf(buf, pos, RetCode);
		pos += 4;
		util.int32_to_buf(buf, pos, Reason);
		pos += 4;
		util.int16_to_buf(buf, pos, ErrorTitle.length);
		pos += 2;
		System.arraycopy(ErrorTitle, 0, buf, pos, ErrorTitle.length);
		pos += ErrorTitle.length;
		util.int16_to_buf(buf, pos, ErrorMsg.length);
		pos += 2;
		System.arraycopy(ErrorMsg, 0, buf, pos, ErrorMsg.length);
		pos += ErrorMsg.length;
		util.int16_to_buf(buf, pos, ErrorInfoType);
		pos += 2;
		util.int16_to_buf(buf, pos, ErrorInfo.length);
		pos += 2;
		System.arraycopy(ErrorInfo, 0, buf, pos, ErrorInfo.length);
		pos += ErrorInfo.length;
		// set_data is expected to parse the body into the public fields checked below, so every
		// offset above must match the codec's reading order.
		commRsp.set_data(buf, buf.length);

		assert(commRsp.RetCode == RetCode) : "RetCode";
		assert(commRsp.Reason == Reason) : "Reason";
		assert(Arrays.equals(commRsp.ErrTitle, ErrorTitle)) : "ErrorTitle";		
		assert(Arrays.equals(commRsp.ErrMsg, ErrorMsg)) : "ErrorMsg";		
		assert(commRsp.ErrInfoType == ErrorInfoType) : "ErrorInfoType";
		assert(Arrays.equals(commRsp.ErrInfo, ErrorInfo)) : "ErrorInfo";		

		System.out.println(commRsp);
		System.out.println(new String(commRsp.get_buf()));
		System.out.println("End of testTLV_CommRsp");
		return commRsp.get_buf();
	}

	/**
	 * DevSetupInfo body: DevSetup(4), AllowSet(1), three length-prefixed strings,
	 * WarningInfoType(2), then a length-prefixed WarningInfo; with 12, 12, 10 and 11 byte strings
	 * the array is 4+1+2+12+2+12+2+10+2+2+11 = 60 bytes.
	 */
	public byte[] testTLV_DevSetupInfo() {
		int DevSetup = 0;
		int AllowSet = 1;
		int WarningInfoType = 2;
		byte[] ProtectIntro = "protectIntro".getBytes();
		byte[] WarningTitle = "warningTitle".getBytes();
		byte[] WarningMsg = "warningMsg".getBytes();
		byte[] WarningInfo = "warningInfo".getBytes();
		byte[] buf = new byte[4 + 1 + 2 + ProtectIntro.length + 2
				+ WarningTitle.length + 2 + WarningMsg.length + 2 + 2
				+ WarningInfo.length];
		int pos = 0;
		util.int32_to_buf(buf, pos, DevSetup);
		pos += 4;
		// AllowSet takes one byte, so a value above 255 would not survive the round trip.
		util.int8_to_buf(buf, pos, AllowSet);
		pos += 1;
		int len = ProtectIntro.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(ProtectIntro, 0, buf, pos, len);
		pos += len;
		len = WarningTitle.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(WarningTitle, 0, buf, pos, len);
		pos += len;
		len = WarningMsg.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(WarningMsg, 0, buf, pos, len);
		pos += len;
		util.int16_to_buf(buf, pos, WarningInfoType);
		pos += 2;
		len = WarningInfo.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(WarningInfo, 0, buf, pos, len);
		pos += len;

		TLV_DevSetupInfo devSetupInfo = new TLV_DevSetupInfo();
		assert (devSetupInfo.get_type() == 0x3);
		devSetupInfo.set_data(buf, buf.length);
		assert (DevSetup == devSetupInfo.DevSetup) : "DevSetup";
		assert (AllowSet == devSetupInfo.AllowSet) : "AllowSet";
		assert (WarningInfoType == devSetupInfo.WarningInfoType) : "WarningInfoType";
		
		assert(Arrays.equals(ProtectIntro, devSetupInfo.ProtectIntro)) : "ProtectIntro";		
		assert(Arrays.equals(WarningTitle, devSetupInfo.WarningTitle)) : "WarningTitle";		
		assert(Arrays.equals(WarningMsg, devSetupInfo.WarningMsg)) : "WarningMsg";			
		assert(Arrays.equals(WarningInfo, devSetupInfo.WarningInfo)) : "WarningInfo";			

		
		System.out.println("End of testTLV_DevSetupInfo");
		return devSetupInfo.get_buf();
	}

	/**
	 * MbMobileInfo body: length-prefixed country code and mobile, a 4-byte status, then two 16-bit
	 * counters; with 2 and 11 byte strings it is 2+2+2+11+4+2+2 = 25 bytes.
	 */
	public byte[] testTLV_MbMobileInfo() {
		TLV_MbMobileInfo mbMobileInfo = new TLV_MbMobileInfo();
		assert(mbMobileInfo.get_type() == 0x4);
		byte[] CountryCode = "86".getBytes();
		byte[] Mobile = "13800001111".getBytes();
		int MbItemSmscodeStatus = 1;
		int AvailableMsgCnt = 52;
		int TimeLimit = 18;
		
		byte[] buf = new byte[2 + CountryCode.length + 2 + Mobile.length + 4
				+ 2 + 2];
		int pos = 0;
		int len = CountryCode.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(CountryCode, 0, buf, pos, len);
		pos += len;
		len = Mobile.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(Mobile, 0, buf, pos, len);
		pos += len;
		util.int32_to_buf(buf, pos, MbItemSmscodeStatus);
		pos += 4;
		util.int16_to_buf(buf, pos, AvailableMsgCnt);
		pos += 2;
		// This is the last field and fills the final two bytes, so pos is not advanced again.
		util.int16_to_buf(buf, pos, TimeLimit);
		mbMobileInfo.set_data(buf, buf.length);

		assert(Arrays.equals(mbMobileInfo.CountryCode, CountryCode)) : "country code";		
		assert(Arrays.equals(mbMobileInfo.Mobile, Mobile)) : "mobile";		
		assert(mbMobileInfo.MbItemSmsCodeStatus == MbItemSmscodeStatus) : "mbItemSmscodeStatus";		
		assert(mbMobileInfo.AvailableMsgCnt == AvailableMsgCnt) : "availableMsgCnt";		
		assert(mbMobileInfo.TimeLimit == TimeLimit) : "timeLimit";		
		System.out.println(new String(mbMobileInfo.get_buf()));
		System.out.println("End of testTLV_MbMobileInfo");
		return mbMobileInfo.get_buf();
	}

	/**
	 * Prints SmsConfig buffers generated for two values, then round-trips a 4-byte SmsInfo body of
	 * two 16-bit counters (18 and 52).
	 */
	public void testTLV_Sms() {
		TLV_SmsConfig smsConfig = new TLV_SmsConfig();
		assert(smsConfig.get_type() == 0x5);
		byte[] buf = smsConfig.generate(0x1234);
		System.out.println(util.buf_to_string(buf));
		buf = new TLV_SmsConfig().generate(0x123456);
		System.out.println(util.buf_to_string(buf));

		int availableMsgCnt = 18;
		int timeLimit = 52;

		TLV_SmsInfo smsInfo = new TLV_SmsInfo();
		assert(smsInfo.get_type() == 0x6);
		buf = new byte[2 + 2];
		int pos = 0;
		util.int16_to_buf(buf, pos, availableMsgCnt);
		pos += 2;
		util.int16_to_buf(buf, pos, timeLimit);
		smsInfo.set_data(buf, buf.length);
		System.out.println(util.buf_to_string(smsInfo.get_buf()));
		assert(smsInfo.AvailableMsgCnt == availableMsgCnt) : "availableMsgCnt";		
		assert(smsInfo.TimeLimit == timeLimit) : "timeLimit";		
		
		System.out.println("End of testTLV_Sms(SmsConfig, SmsInfo)");
	}
	
	/**
	 * Only prints the VerifySmsCode TLV built from a 4-byte code; nothing is asserted.
	 */
	public void testTLV_VerifySmsCode() {
		TLV_VerifySmsCode verifySmsCode = new TLV_VerifySmsCode();
		assert(verifySmsCode.get_type() == 0x7);
		byte[] SmsCode = "5678".getBytes();
		byte[] buf = verifySmsCode.generate(SmsCode);
		System.out.println(util.buf_to_string(buf) + " " + new String(buf));
	}
	
	/**
	 * Unlike the other tests, this buffer already carries the type(2) and length(2) header, so the
	 * check that counts is set_buf on a second instance, which must strip that header to expose
	 * the 15-byte signature.
	 */
	public void testTLV_QuerySig() {
		TLV_QuerySig querySig = new TLV_QuerySig();
		assert(querySig.get_type() == 0x8);
		byte[] sig = "12345678abcdefg".getBytes();
		byte[] buf = new byte[4+ sig.length];
		util.int16_to_buf(buf, 0, querySig.get_type());
		util.int16_to_buf(buf, 2, sig.length);
		System.arraycopy(sig, 0, buf, 4, sig.length);
		querySig.set_data(buf, buf.length);
		
		TLV_QuerySig querySig2 = new TLV_QuerySig();
		querySig2.set_buf(buf, buf.length);
		System.out.println(util.buf_to_string(querySig2.QuerySig));
		System.out.println(util.buf_to_string(buf) + " " + new String(buf));
		assert(Arrays.equals(sig, querySig2.QuerySig)) : "QuerySig";				
	}

	/**
	 * MbGuideInfo body: MbGuideType(2), length-prefixed message, MbGuideInfoType(2),
	 * length-prefixed info; with 10 and 11 byte strings that is 2+2+10+2+2+11 = 29 bytes.
	 */
	public byte[] testTLV_MbGuidInfo() {
		int MbGuideType = 2;
		int MbGuideInfoType = 1;
		byte[] MbGuideMsg = "mbGuideMsg".getBytes();
		byte[] MbGuideInfo = "mbGuideInfo".getBytes();
		byte[] buf = new byte[2 + 2 + MbGuideMsg.length + 2 + 2
				+ MbGuideInfo.length];
		int pos = 0;
		util.int16_to_buf(buf, pos, MbGuideType);
		pos += 2;
		int len = MbGuideMsg.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(MbGuideMsg, 0, buf, pos, len);
		pos += len;
		util.int16_to_buf(buf, pos, MbGuideInfoType);
		pos += 2;
		len = MbGuideInfo.length;
		util.int16_to_buf(buf, pos, len);
		pos += 2;
		System.arraycopy(MbGuideInfo, 0, buf, pos, len);
		pos += len;

		TLV_MbGuideInfo mbGuideInfo = new TLV_MbGuideInfo();
		assert(mbGuideInfo.get_type() == 0x0e);
		mbGuideInfo.set_data(buf, buf.length);
		assert(MbGuideType == mbGuideInfo.MbGuideType) : "MbGuideType";		
		assert(MbGuideInfoType == mbGuideInfo.MbGuideInfoType) : "MbGuideInfoType";		
		assert(Arrays.equals(MbGuideMsg, mbGuideInfo.MbGuideMsg)) : "MbGuideMsg";				
		assert(Arrays.equals(MbGuideInfo, mbGuideInfo.MbGuideInfo)) : "MbGuideInfo";	
		
		System.out.println("End of testTLV_DevSetupInfo");
		return mbGuideInfo.get_buf();
	}

	/**
	 * Builds a six-TLV check response from the earlier TLV tests plus hand-made querySig (type 8)
	 * and sppKey (type 11) TLVs, parses it, and compares the parsed TLVs in DevlockBase.rst.
	 */
	public void testDevlockCheck() {
		DevlockCheck dlCheck = new DevlockCheck();
		byte[] commRsp = testTLV_CommRsp();
		byte[] devSetupInfo = testTLV_DevSetupInfo();
		byte[] mbGuidInfo = testTLV_MbGuidInfo();
		byte[] mbMobileInfo = testTLV_MbMobileInfo();
		byte[] bs = "querysig".getBytes();
		// The header is 4 bytes, type then length, so "querysig" (8 bytes) gives a 12-byte TLV and
		// "sppkey" (6 bytes) a 10-byte one.
		byte[] querySig = new byte[4 + bs.length];
		util.int16_to_buf(querySig, 0, 8);
		util.int16_to_buf(querySig, 2, bs.length);
		System.arraycopy(bs, 0, querySig, 4, bs.length);
		bs = "sppkey".getBytes();
		byte[] sppKey = new byte[4 + bs.length];
		util.int16_to_buf(sppKey, 0, 11);
		util.int16_to_buf(sppKey, 2, bs.length);
		System.arraycopy(bs, 0, sppKey, 4, bs.length);

		int pos = 0;
		// Frame size is header + 1 + 2-byte count + all TLVs + 1 trailing byte; the header and
		// trailing bytes are left as zeros.
		int len = MSG_HEAD_LEN + 1 + 2 + commRsp.length + devSetupInfo.length + mbGuidInfo.length
				+ mbMobileInfo.length + querySig.length + sppKey.length + 1;
		byte[] rsp = new byte[len];
		pos += MSG_HEAD_LEN + 1;
		// Must equal the number of TLVs copied below: commRsp, devSetupInfo, mbGuidInfo,
		// mbMobileInfo, querySig and sppKey.
		int tlvCnt = 6;
		util.int16_to_buf(rsp, pos, tlvCnt);
		pos += 2;
		len = commRsp.length;
		System.arraycopy(commRsp, 0, rsp, pos, len);
		pos += len;
		len = devSetupInfo.length;
		System.arraycopy(devSetupInfo, 0, rsp, pos, len);
		pos += len;
		len = mbGuidInfo.length;
		System.arraycopy(mbGuidInfo, 0, rsp, pos, len);
		pos += len;
		len = mbMobileInfo.length;
		System.arraycopy(mbMobileInfo, 0, rsp, pos, len);
		pos += len;
		len = querySig.length;
		System.arraycopy(querySig, 0, rsp, pos, len);
		pos += len;
		len = sppKey.length;
		System.arraycopy(sppKey, 0, rsp, pos, len);
		pos += len;
		dlCheck.parse_rsp(rsp);

		// rst is a static shared by all Devlock classes, so it holds whatever the most recent
		// parse_rsp left in it.
		DevlockRst rst = DevlockBase.rst;
		assert(Arrays.equals(rst.commRsp.get_buf(), commRsp)) : "commRsp";		
		assert(Arrays.equals(rst.devSetupInfo.get_buf(), devSetupInfo)) : "devSetupInfo";				
		assert(Arrays.equals(rst.mbGuideInfo.get_buf(), mbGuidInfo)) : "mbGuidInfo";
	}

	/**
	 * Checks that the close request carries exactly one AppInfo TLV, then parses a one-TLV
	 * response holding only CommRsp.
	 */
	public void testDevlockClose() {
		DevlockClose dlClose = new DevlockClose();
		int head_len = MSG_HEAD_LEN;
		byte[] appInfo = testTLV_APPInfo();
		byte[] req = dlClose.get_request(uin, appid, subAppid,
				a2, guid, appName, sdkVersion, platform, osVersion);
		// Strips header + 1, the 2-byte count and the trailing byte, so what remains must be
		// byte-identical to the AppInfo TLV built from the same fields.
		byte[] buf = new byte[req.length - 1 - head_len - 2 - 1];
		System.arraycopy(req, head_len + 1 + 2, buf, 0, buf.length);
		assert(Arrays.equals(buf, appInfo)) : "testDevlockClose: get_request";		

		byte[] commRsp = testTLV_CommRsp();
		int pos = 0;
		int len = MSG_HEAD_LEN + 1 + 2 + commRsp.length + 1;
		byte[] rsp = new byte[len];
		pos += MSG_HEAD_LEN + 1;
		int tlvCnt = 1;
		util.int16_to_buf(rsp, pos, tlvCnt);
		pos += 2;
		len = commRsp.length;
		System.arraycopy(commRsp, 0, rsp, pos, len);
		pos += len;
		dlClose.parse_rsp(rsp);

		DevlockRst rst = DevlockBase.rst;
		assert(Arrays.equals(rst.commRsp.get_buf(), commRsp)) : "commRsp";		
	}

	/**
	 * Checks the SMS request layout (count 2, querySig TLV, then SmsConfig TLV), then parses a
	 * CommRsp plus SmsInfo response.
	 */
	public void testDevlockSendSMS() {
		DevlockSendSMS sendSMS = new DevlockSendSMS();
		byte[] reqBody = sendSMS.get_request(554240319, appid, 22136);
		// Slices from header + 1 and drops the trailing byte, keeping the 2-byte count and the
		// TLVs: length - MSG_HEAD_LEN - 1 - 1.
		byte[] body = new byte[reqBody.length - MSG_HEAD_LEN - 2];
		System.arraycopy(reqBody, MSG_HEAD_LEN + 1, body, 0, body.length);
		reqBody = body;

		int pos = 0;
		int tlvCnt = util.buf_to_int16(reqBody, pos);
		assert(tlvCnt == 2) : "testDevlockSendSMS: tlvCnt should be 2";					
		pos += 2;
		// pickup_TLV returns one whole TLV at pos, header included, so its length is the step to
		// the next TLV.
		byte[] querySig = sendSMS.pickup_TLV(reqBody, pos);
		pos += querySig.length;
		// Compares with the querySig already held in the shared rst, which main runs
		// testDevlockCheck beforehand to provide.
		assert(Arrays.equals(querySig, DevlockBase.rst.querySig.get_buf()));							
		TLV_SmsConfig smsConfig = new TLV_SmsConfig();
		byte[] buf = sendSMS.pickup_TLV(reqBody, pos);
		smsConfig.set_buf(buf, buf.length);
		// The SmsConfig data starts with the 4-byte id passed as the third argument of
		// get_request.
		int smsAppid = util.buf_to_int32(smsConfig.get_data(), 0);
		assert(smsAppid == 22136) : "smsAppid";							

		TLV_CommRsp commRsp = new TLV_CommRsp();
		buf = testTLV_CommRsp();
		commRsp.set_buf(buf, buf.length);// 通用响应，无错

		TLV_SmsInfo smsInfo = new TLV_SmsInfo();
		int availableMsgCnt = 18;
		int timeLimit = 52;
		buf = new byte[2 + 2];
		pos = 0;
		util.int16_to_buf(buf, pos, availableMsgCnt);
		pos += 2;
		util.int16_to_buf(buf, pos, timeLimit);
		smsInfo.set_data(buf, buf.length);

		DevlockRst rst = DevlockBase.rst;
		int head_len = MSG_HEAD_LEN;
		pos = 0;
		buf = new byte[2 + commRsp.get_size() + smsInfo.get_size()];
		util.int16_to_buf(buf, pos, 2);
		pos += 2;
		System.arraycopy(commRsp.get_buf(), 0, buf, pos, commRsp.get_size());
		pos += commRsp.get_size();
		System.arraycopy(smsInfo.get_buf(), 0, buf, pos, smsInfo.get_size());
		pos += smsInfo.get_size();

		// Same frame shape as the other responses: header + 1, count 2, the two TLVs, and one
		// trailing zero byte.
		byte[] rsp = new byte[head_len + 1 + 2 + commRsp.get_size()
				+ smsInfo.get_size() + 1];
		pos = head_len + 1;
		util.int16_to_buf(rsp, pos, 2);
		pos += 2;
		System.arraycopy(commRsp.get_buf(), 0, rsp, pos, commRsp.get_size());
		pos += commRsp.get_size();
		System.arraycopy(smsInfo.get_buf(), 0, rsp, pos, smsInfo.get_size());
		pos += smsInfo.get_size();
		sendSMS.parse_rsp(rsp);

		assert(Arrays.equals(rst.commRsp.get_buf(), commRsp.get_buf())) : "commRSP";;
		assert(Arrays.equals(rst.smsInfo.get_buf(), smsInfo.get_buf())) : "smsInfo";;
	}

	/**
	 * Prints name=value for each public field of the object's class, inherited ones included,
	 * since getFields returns only public members; reflection errors are printed rather than
	 * thrown.
	 */
	public static void looklookClass(Object object){
		StringBuffer sb = new StringBuffer();
		Class cls = object.getClass();
		Field[] fields = cls.getFields();
		try
		{
			for(int i = 0; i< fields.length; i ++){
				Field field = fields[i];
				sb.append(field.getName() + "=" + field.get(object) + "\n");
			}
			System.out.println(sb);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The order of calls matters: testDevlockCheck fills DevlockBase.rst before the print below
	 * and before testDevlockSendSMS reads its querySig.
	 */
	public static void main(String[] args) {
		TestIt testIt = new TestIt();
		testIt.testTLV_APPInfo();
		testIt.testTLV_CommRsp();
		testIt.testTLV_DevSetupInfo();
		testIt.testTLV_MbMobileInfo();
		testIt.testTLV_Sms();
		testIt.testTLV_VerifySmsCode();
		testIt.testTLV_QuerySig();
		testIt.testTLV_MbGuidInfo();
		testIt.testDevlockCheck();
		System.out.println(DevlockBase.rst.querySig);
		testIt.testDevlockClose();
		testIt.testDevlockSendSMS();
		DevlockInfo info = new DevlockInfo();
		info.CountryCode = "86";
		looklookClass(info);


		// 3000000000 is above Integer.MAX_VALUE (2147483647), so the literal needs the l suffix to
		// compile.
		long i =  3000000000l;
		System.out.println(i);
		byte[] bs = new byte[0];
		System.out.println(new String(bs));
	}
}
