/*
 * Keeps the member list and runs the join handshake with UserInfo messages whose type field picks
 * the step. The inviter sends type 0 with a watchword; the invited side reports it through
 * onInvitation and answers type 1. The inviter passes that to onJoinRequest, or with more than
 * four members replies type 3, which the invited side reports as a refused join. approveUser
 * answers type 2 and, on the server, also sends the member list and adds the newcomer; types 4 and
 * 5 add and remove members, and the server relays each change to the other peers.
 */
package com.tencent.assistant.wifihotspot.session;

import android.content.Context;
import android.os.Build;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.wifihotspot.WifiTransferCallback;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;
import com.tencent.assistant.wifihotspot.WifiTransferEngine.EWifiTransferRole;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.assistant.wifihotspot.wifisocket.transport.MessageCodec;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class UserManager {

	/**
	 * At most one member per sessionId, as addUser enforces; the list is not synchronized.
	 */
	protected ArrayList users;
	protected Context context;
	private WifiTransferCallback callback = null;
	/**
	 * Loaded once from a string-array resource; pickWatchword draws from it.
	 */
	private String[] watchwords = null;

	public UserManager(Context context) {
		this.context = context;
		this.users = new ArrayList();
		this.watchwords = context.getResources().getStringArray(R.array.wifitransfer_watchword);
	}

	public void broadcastMessage(WifiTransferEngine engine, WifiCommand command) {
		if ((command != null) && (engine != null)) {
			Iterator iterator = this.users.iterator();
			while(iterator.hasNext()) {
				UserInfo info = (UserInfo) iterator.next();
				engine.sendPacketToPeer(command, info.sessionId);
			}
		}
	}

	/**
	 * Removes the first member with a matching sessionId; an unknown id changes nothing and fires
	 * no callback. A server also reports onUserLeft and broadcasts a type-5 notice, and both roles
	 * then publish the new list.
	 */
	public void removeUser(String sessionId, WifiTransferEngine engine, EWifiTransferRole role) {
		if ((sessionId != null) && (engine != null)) {
			Iterator iterator = this.users.iterator();
			UserInfo info = null;
			while(iterator.hasNext()) {
				UserInfo cur = (UserInfo) iterator.next();
				if (cur.sessionId.equals(sessionId)) {
					info = cur;
					break;
				}
			}
			if (info != null) {
				this.users.remove(info);
				if (role == EWifiTransferRole.EWifiTransferServer) {
					if(callback != null)
						callback.onUserLeft(sessionId);
					notifyUserStatus(engine, info, (byte)5);
				}
				if (this.callback != null) {
					this.callback.onUserListChanged(this.users);
				}
			}
		}
	}

	/**
	 * Only the client role drops its list; a server keeps its members.
	 */
	public void clearUsers(EWifiTransferRole role) {
		if (role == EWifiTransferRole.EWifiTransferClient) {
			this.users.clear();
		}
	}

	/**
	 * Adds a member only when the engine reports its session connected and no member has that
	 * sessionId; a duplicate returns silently. A server then broadcasts a type-4 notice about the
	 * newcomer.
	 */
	public void addUser(UserInfo info, WifiTransferEngine engine, EWifiTransferRole role) {
		if ((info != null) && (engine != null) && (engine.isClientConnected(info.sessionId))) {
			Iterator iterator = this.users.iterator();
			while(iterator.hasNext()) {
				UserInfo tmpInfo = (UserInfo) iterator.next();
				if (tmpInfo.sessionId.equals(info.sessionId)) {
					return;
				}
			}
			users.add(info);
			if (role == EWifiTransferRole.EWifiTransferServer) {
				notifyUserStatus(engine, info, (byte)4);
			}
			if (this.callback != null)
				this.callback.onUserListChanged(users);
		}
	}

	/**
	 * Refused in the client role; sends this device's model, session id and a random watchword to
	 * the peer as type 0.
	 */
	public void sendJoinRequest(String peerId, WifiTransferEngine engine, EWifiTransferRole role) {
		if ((peerId != null) && (engine != null) && (role != EWifiTransferRole.EWifiTransferClient)) {
			UserInfo info = new UserInfo();
			info.type = 0;
			info.deviceModel = Build.MODEL;
			info.sessionId = engine.getSessionId();
			info.watchword = this.pickWatchword();
			WifiCommand command = new WifiCommand(info);
			engine.sendPacketToPeer(command, peerId);
		}
	}

	/**
	 * Replies type 3 with this device's identity; the receiver's onMessage routes type 3 to
	 * handleRejected, so this refuses the join.
	 */
	public void sendWelcome(UserInfo info, WifiTransferEngine engine) {
		UserInfo cmd = new UserInfo();
		cmd.type = 3;
		cmd.sessionId = engine.getSessionId();
		cmd.deviceModel = Build.MODEL;
		WifiCommand command = new WifiCommand(cmd);
		engine.sendPacketToPeer(command, info.sessionId);
	}

	public void approveUser(UserInfo info, WifiTransferEngine engine, EWifiTransferRole role) {
		UserInfo cmd = new UserInfo();
		cmd.type = 2;
		cmd.sessionId = engine.getSessionId();
		WifiCommand command = new WifiCommand(cmd);
		engine.sendPacketToPeer(command, info.sessionId);
		// The newcomer gets the current list before addUser inserts it, so its own entry is not in
		// that list; addUser then tells the other peers about it.
		if (role == EWifiTransferRole.EWifiTransferServer) {
			broadcastUserList(engine, info.sessionId);
			engine.handleClientUpdate(info.sessionId);
			addUser(info, engine, role);
		}
	}

	public void onMessage(SocketConnection connection, ClientWifiSocketData message, WifiTransferEngine engine, EWifiTransferRole role) {
		if ((connection != null) && (message != null) && (engine != null)) {
			UserInfo userInfo = (UserInfo) MessageCodec.decode(message);
			if(userInfo != null) {
				switch (userInfo.type) {
				case 0:
					handleJoinRequest(userInfo, connection.deviceName, engine);
					break;
				case 1:
					// more than four users already: turn the newcomer away
					if (this.users.size() > 4) {
						sendWelcome(userInfo, engine);
					} else if (callback != null)
						callback.onJoinRequest(userInfo);
					break;
				case 5:
					handleRemoveUser(userInfo, engine, role);
					break;
				case 4:
					handleAddUser(userInfo, engine, role);
					break;
				case 2:
					handleAuthorized(userInfo);
					break;
				case 3:
					handleRejected(userInfo);
				}
			}
		}
	}

	/**
	 * ipAddress is the connection's deviceName; the reply is type 1 and echoes the received
	 * watchword.
	 */
	protected void handleJoinRequest(UserInfo userInfo, String ipAddress, WifiTransferEngine engine) {
		if ((userInfo != null) && (engine != null) && (ipAddress != null)) {
			if (callback != null)
				callback.onInvitation(userInfo.deviceModel, userInfo.watchword);
			UserInfo info = new UserInfo();
			info.type = 1;
			info.sessionId = engine.getSessionId();
			info.deviceModel = Build.MODEL;
			info.watchword = userInfo.watchword;
			WifiCommand response = new WifiCommand(info);
			engine.sendPacketToPeer(response, ipAddress);
		}
	}

	protected void handleAuthorized(UserInfo userInfo) {
		if (callback != null)
			callback.onJoinResult(true);
	}

	protected void handleRejected(UserInfo userInfo) {
		if (callback != null)
			callback.onJoinResult(false);
	}

	protected void handleAddUser(UserInfo userInfo, WifiTransferEngine engine, EWifiTransferRole role) {
		addUser(userInfo, engine, role);
	}

	protected void handleRemoveUser(UserInfo userInfo, WifiTransferEngine engine, EWifiTransferRole role) {
		removeUser(userInfo.sessionId, engine, role);
	}

	/**
	 * Only types 4 and 5 are sent; any other code returns without sending. The copy keeps
	 * sessionId, extra and deviceModel, and the member's sessionId is passed as the broadcast's
	 * second argument.
	 */
	protected void notifyUserStatus(WifiTransferEngine engine, UserInfo info, byte cmd) {
		if ((engine != null) && (info != null)	&& ((cmd == 4) || (cmd == 5))) {
			UserInfo newInfo = new UserInfo();
			newInfo.type = cmd;
			newInfo.sessionId = info.sessionId;
			newInfo.extra = info.extra;
			newInfo.deviceModel = info.deviceModel;
			WifiCommand command = new WifiCommand(newInfo);
			engine.broadcastPacket(command, info.sessionId);
		}
	}

	/**
	 * Sends this device's own entry first, then each stored member, all as type 4, so the
	 * receiver's addUser can rebuild the list; the loop sets type 4 on the stored objects
	 * themselves.
	 */
	protected void broadcastUserList(WifiTransferEngine engine, String peerId) {
		if ((engine != null) && (peerId != null)) {
			UserInfo info = new UserInfo();
			info.type = 4;
			info.sessionId = engine.getSessionId();
			info.deviceModel = Build.MODEL;
			WifiCommand command = new WifiCommand(info);
			engine.sendPacketToPeer(command, peerId);
			Iterator iterator = this.users.iterator();
			while(iterator.hasNext()) {
				UserInfo tmpInfo = (UserInfo) iterator.next();
				tmpInfo.type = 4;
				WifiCommand tmpCommand = new WifiCommand(tmpInfo);
				engine.sendPacketToPeer(tmpCommand, peerId);
			}
		}
	}
	
	/**
	 * Uses a Random seeded with the current time; e.g. with 5 watchwords and nextInt giving -12,
	 * the index is 12 % 5 = 2. With no watchwords a fixed fallback string is returned.
	 */
	private String pickWatchword() {
		String v;
		if ((this.watchwords != null) && (this.watchwords.length > 0)) {
			int count = this.watchwords.length;
			long seed = System.currentTimeMillis();
			Random random = new Random(seed);
			int index = Math.abs(random.nextInt()) % count;
			v = this.watchwords[index];
		} else {
			v = "我激动的说不出话了。";
		}
		return v;
	}

	public void setListener(WifiTransferCallback callback) {
		this.callback = callback;
	}
	
}
