/*
 * Runs the file offer and download exchange with FileOption messages whose operation field picks
 * the step. An offer goes out as operation 0; the receiver's callback picks a reply code, an
 * operation-1 request is answered with operation 3 carrying the file, and codes 2 and 4 are only
 * reported to the callback. createFileOption records each offered transfer id with its path in
 * offeredFiles, and handleFileDownload serves only ids found there. Files sent with sendFile or
 * received are kept in pendingTransfers for resendPending, and in the server role a received file
 * is offered to the other peers again.
 */
package com.tencent.assistant.wifihotspot.session;

import com.tencent.assistant.wifihotspot.WifiTransferCallback;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;
import com.tencent.assistant.wifihotspot.WifiTransferEngine.EWifiTransferRole;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.transport.MessageCodec;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FileTransferManager {

	/**
	 * Files from sendFile and handleIncomingFile in arrival order; nothing in this class removes
	 * entries, and the list is not synchronized.
	 */
	private ArrayList pendingTransfers = null;

	/**
	 * Transfer id to local path for each file this side has offered; written by createFileOption,
	 * read by handleFileDownload and handleFileRequest.
	 */
	private Map offeredFiles = Collections.synchronizedMap(new HashMap());

	private WifiTransferCallback callback = null;

	public FileTransferManager() {
		this.pendingTransfers = new ArrayList();
	}

	/**
	 * Offers the file through engine.sendPacket, with this side's session id as sender, and
	 * records it for resendPending. Returns the new transfer id, or null when the path is null or
	 * the file is missing, and then nothing is recorded or sent.
	 */
	public String sendFile(WifiTransferEngine engine, String filePath, String fileName) {
		FileOption fileOption = createFileOption(filePath, fileName, (byte) 0, engine.getSessionId());
		String tId = null;
		if(fileOption != null) {
			this.addPending(filePath, fileName, engine.getSessionId());
			WifiCommand command = new WifiCommand(fileOption, null);
			engine.sendPacket(command);
			tId = fileOption.transferId;
		}
		return tId;
	}
	
	/**
	 * Same offer sent to one peer with an explicit sender; unlike sendFile it adds no pending
	 * record.
	 */
	public String sendFileTo(WifiTransferEngine engine, String filePath, String fileName, String sender, String receiver) {
		FileOption fileOption = createFileOption(filePath, fileName, (byte) 0, sender);
		String tId = null;
		if(fileOption != null) {
			WifiCommand command = new WifiCommand(fileOption, null);
			engine.sendPacketToPeer(command, receiver);
			tId = fileOption.transferId;
		}
		return tId;
	}

	public String sendFileBroadcast(WifiTransferEngine engine, String filePath, String fileName, String sender, String senderFrom) {
		FileOption fileOption = createFileOption(filePath, fileName, (byte) 0, sender);
		String tId = null;
		if(fileOption != null) {
			WifiCommand command = new WifiCommand(fileOption, null);
			engine.broadcastPacket(command, senderFrom);
			tId = fileOption.transferId;
		}
		return tId;
	}

	/**
	 * Re-offers each pending file to one receiver, keeping the entry's peerId as sender, and each
	 * resend gets a fresh transfer id. Looping over a copy keeps the loop unaffected by entries
	 * added meanwhile.
	 */
	public void resendPending(WifiTransferEngine engine, String receiver) {
		ArrayList copy = new ArrayList();
		copy.addAll(this.pendingTransfers);
		for(Iterator iterator = copy.iterator(); iterator.hasNext(); ) {
			PendingTransfer transfer = (PendingTransfer)iterator.next();
			this.sendFileTo(engine, transfer.filePath, transfer.fileName, transfer.peerId, receiver);
		}
	}

	public void handleMessage(SocketConnection connection, ClientWifiSocketData message, WifiTransferEngine engine, EWifiTransferRole role) {
		if ((connection != null) && (message != null) && (engine != null)) {
			FileOption option = (FileOption) MessageCodec.decode(message);
			if (option != null) {
				// dispatch on the requested file operation
				switch (option.operation) {
				case 0:
					handleFileRequest(option, connection.deviceName, engine, role);
					break;
				case 1:
					handleFileDownload(option, connection.deviceName, engine);
					break;
				case 3:
					// The received file's location comes from message.filePath, not from the
					// sender's path in the option.
					handleIncomingFile(option.transferId, option.fileName, message.filePath, option.fileType, connection.deviceName, engine, role);
					break;
				case 4:
				case 2:
					if (this.callback != null)
						this.callback.onFileStatusChanged(option.transferId, option.filePath, option.senderId, option.operation);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The callback picks the reply code, which defaults to 1 without a callback, and the offer
	 * goes back to the offering device with that code as its operation.
	 */
	protected void handleFileRequest(FileOption option, String deviceName, WifiTransferEngine engine, EWifiTransferRole role) {
		if ((option != null) && (deviceName != null) && (engine != null)) {
			byte cmd = 1;
			if (this.callback != null) {
				cmd = this.callback.onFileRequest(option.transferId, option.filePath,
						option.fileName, option.fileType, option.senderId, option.fileSize);
			}
			// A server that gets code 4 for a path it offered itself offers that file again by
			// broadcast, using the offer's senderId for both sender arguments.
			if ((cmd == 4) && (role == EWifiTransferRole.EWifiTransferServer)
					&& this.offeredFiles.containsValue(option.filePath)) {
				sendFileBroadcast(engine, option.filePath, option.fileName, option.senderId, option.senderId);
			}
			FileOption response = copyOptionWithCommand(option, cmd);
			if (response != null) {
				WifiCommand command = new WifiCommand(response, null);
				engine.sendPacketToPeer(command, deviceName);
			}
		}
	}

	/**
	 * Serves a request only when its transfer id maps to exactly the requested path; unknown ids,
	 * mismatched paths and missing files get no reply.
	 */
	protected void handleFileDownload(FileOption option, String deviceName, WifiTransferEngine engine) {
		String offeredPath = (String) this.offeredFiles.get(option.transferId);
		if ((offeredPath == null) || !offeredPath.equals(option.filePath)) {
			return;
		}
		File file = new File(offeredPath);
		if ((file != null) && (file.exists())) {
			FileOption info = copyOptionWithCommand(option, (byte) 3);
			if (info != null) {
				// Operation 3 makes the peer's handleMessage treat this as an incoming file, and
				// the second argument gives the command the file path.
				WifiCommand command = new WifiCommand(info, info.filePath);
				engine.sendPacketToPeer(command, deviceName);
				if (this.callback != null)
					this.callback.onFileSending(info.transferId, info.filePath,
							info.senderId);
			}
		}
	}

	private void handleIncomingFile(String tId, String file, String filePath, String fileType, String receiver,
			WifiTransferEngine engine, EWifiTransferRole role) {
		if(this.callback != null) {
			this.callback.onFileReceived(tId, filePath, file, fileType, receiver);
		}
		// Recorded under the device it came from, so resendPending later offers it with that
		// device as sender.
		this.addPending(filePath, file, receiver);
		// the server relays a received file to the other clients
		if(role == EWifiTransferRole.EWifiTransferServer) {
			sendFileBroadcast(engine, filePath, file, receiver, receiver);
		}
	}

	/**
	 * Field-by-field copy with only the operation replaced; null input gives null.
	 */
	private FileOption copyOptionWithCommand(FileOption option, byte cmd) {
		
		FileOption info = null;
		if(option == null) {
			return info;
		}
		info = new FileOption();
		info.operation = cmd;
		info.transferId = option.transferId;
		info.fileName = option.fileName;
		info.filePath = option.filePath;
		info.fileSize = option.fileSize;
		info.fileType = option.fileType;
		info.extraInfo = option.extraInfo;
		info.senderId = option.senderId;
		
		return info;
	}

	/**
	 * The first parameter is a path and nickName overrides the shown name. The type is the
	 * lower-cased text after the last dot of the file's own name, e.g. /sdcard/dl/Photo.JPG gives
	 * jpg, and a name with no dot gives an empty type.
	 */
	protected FileOption createFileOption(String fileName, String nickName, byte cmd, String sender) {
		FileOption info = null;
		if(fileName != null) {
			File file = new File(fileName);
			if((file != null) && (file.exists())) {
				info = new FileOption();
				info.transferId = UUID.randomUUID().toString();
				if(nickName == null) {
					info.fileName = file.getName();
				} else {
					info.fileName = nickName;
				}
				info.fileSize = file.length();
				String baseName = file.getName();
				int dot = baseName.lastIndexOf(".");
				String fileExt = (dot >= 0) ? baseName.substring(dot + 1) : "";
				info.fileType = fileExt.toLowerCase();
				info.filePath = fileName;
				info.operation = cmd;
				info.senderId = sender;
				info.extraInfo = "";
				this.offeredFiles.put(info.transferId, fileName);
			}
		}
		return info;
	}

	private void addPending(String path, String title, String peerId) {
		PendingTransfer pending = new PendingTransfer();
		pending.filePath = path;
		pending.fileName = title;
		pending.peerId = peerId;
		this.pendingTransfers.add(pending);
	}

	public void setListener(WifiTransferCallback callback) {
		this.callback = callback;
	}

}
