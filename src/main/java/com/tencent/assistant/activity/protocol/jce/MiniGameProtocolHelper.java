/*
 * Static helpers for the mini-game protocol. decodeStruct maps a response command id to a JCE
 * response struct and fills it from bytes. createRequest builds a request whose header carries the
 * command id. buildReportInfo packs a semicolon-separated report line into UTF-8 bytes.
 */
package com.tencent.assistant.activity.protocol.jce;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdRecommandListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReqHead;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import java.io.UnsupportedEncodingException;

public class MiniGameProtocolHelper {
	
	public static JceStruct decodeStruct(int cmd,byte[] bt){
		JceStruct ok = null;
		try{
			if(bt != null){
				JceStruct rsp = null;
				// Commands 504, 505 and 506 share one struct type; 502 and any other id leave rsp
				// null, so the method returns null without reading.
				switch(cmd){
				case 500:
					rsp = new GameCmdAdRsp();
				break;
				case 501:
					rsp = new GameCmdSubjectRsp();
				break;
				case 503:
					rsp = new GameCmdSubjectAreaRsp();
				break;
				case 504:
				case 505:
				case 506:
					rsp = new GameCmdGameListRsp();
				break;
				case 507:
					rsp = new GameCmdInformationRsp();
				break;
				case 508:
					rsp = new GameCmdRecommandListRsp();
					break;
				}
				if(rsp != null){
					JceInputStream jisdata = new JceInputStream(bt);
					// Strings are decoded as UTF-8, and any read failure is caught below, so
					// callers get null rather than an exception.
					jisdata.setServerEncoding("utf-8");
					rsp.readFrom(jisdata);
					ok = rsp;
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return ok;
		
	}
	
	public static GetMiniGameCmdRequest createRequest(int requestCmd){
		GetMiniGameCmdRequest game = new GetMiniGameCmdRequest();
		game.head= new GameCmdReqHead();
		game.head.version = 5;
		game.head.sessionId = "0";
		game.head.requestId = 0;
		// The command id is narrowed to short, so values above 32767 wrap; 500 through 508 fit
		// unchanged.
		game.head.cmdId = (short) requestCmd;
		return game;
	}
	
	public static GameCmdReportInfo buildReportInfo(int cmd,int erromsg,int perform,int time){
		GameCmdReportInfo info = new GameCmdReportInfo();
		StringBuffer reportStr = new StringBuffer();
		// Fields in order: command, the getMobileQUin value, device UUID, QUA header, error code,
		// performance value, current time in ms, then network type and APN joined by a hyphen;
		// e.g. cmd 500 with error 0 starts "500;" and has "0;" as its fifth field.
		reportStr.append(cmd+";");
		reportStr.append(LoginProxy.getInstance().getMobileQUin()+";");
		reportStr.append(CommonUtil.getUUID(AstApp.getInstance())+";");
		reportStr.append(Global.getQuaHeader()+";");
		reportStr.append(erromsg+";");
		reportStr.append(perform+";");
		reportStr.append(System.currentTimeMillis()+";");
		reportStr.append(NetworkUtils.getApnInfo().networkType+"-"+NetworkUtils.getApnInfo().apn);
		XLog.w("Benson", "endcodeGameErrorStruct : " + reportStr.toString());
		try {
			// If the encoding step throws, the exception is only printed and data stays unset;
			// reportType is set to 100 either way.
			info.data = reportStr.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		info.reportType = 100;
		return info;
	}
	
}
