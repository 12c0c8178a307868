/*
 * Wraps one outgoing message for SocketConnection. It holds a JCE payload and, for file transfers,
 * the path of a local file whose raw bytes are sent right after the packet. toBytes places the
 * payload's encoding in a ClientWifiSocketData body, with a command chosen from the payload's
 * class name. It then adds a 4-byte length header in the same format readLoop parses. openStream
 * and getFileSize give the send thread the file contents and the progress total.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.assistant.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class WifiCommand {
	/**
	 * The command type of the payload, set when the payload is encoded.
	 */
	protected int cmd = 0;
	
	/**
	 * 1 for a FileOption with a file, 2 for a SessionIdentity, and 0 for every other constructor.
	 */
	public byte kind = 0;
	
	/**
	 * Set only by the FileOption constructor, from its transferId, and null otherwise. The send
	 * thread passes it as the fileId in progress callbacks.
	 */
	protected String name;
	
	private JceStruct payload = null;
	
	private String filePath = null;
	
	protected boolean hasFile = false;
	
	/**
	 * A non-null filePath sets hasFile. The receiver then reads exactly option.fileSize raw bytes
	 * after the packet, so that field must equal the length of the file sent.
	 */
	public WifiCommand(FileOption option, String filePath) {
		if (null != filePath) {
			kind = 1;
			hasFile = true;
		}
		else {
			kind = 0;
		}
		name = option.transferId;
		payload = option;
		this.filePath = filePath;
	}
	
	public WifiCommand(UserInfo userInfo) {
		payload = userInfo;
		kind = 0;
	}
	
	public WifiCommand(SessionIdentity identity) {
		payload = identity;
		kind = 2;
	}
	
	public WifiCommand(Heartbeat heartbeat) {
		payload = heartbeat;
		kind = 0;
	}

	/**
	 * Encodes the payload as a packet: a 4-byte total length followed by the serialized ClientWifiSocketData.
	 */
	public byte[] toBytes() {
		
		byte[] result = null;
				
		if (payload != null) {
			ClientWifiSocketData socket = new ClientWifiSocketData();
			// ClientWifiCmd.convert maps the payload's simple class name, such as "Heartbeat", to
			// the command value. Each call also assigns a new requestId from
			// CommonUtil.getUniqueId.
			socket.cmd = ClientWifiCmd.convert(payload.getClass().getSimpleName()).value();
			socket.requestId = CommonUtil.getUniqueId();
			socket.body = JceCodec.encode(payload);
			socket.hasFile = hasFile;
			cmd = socket.cmd;
			byte[] content = JceCodec.encode(socket);
			
            if (content != null) {
                int length = content.length;
                
                ByteArrayBuffer buffer = new ByteArrayBuffer(length + 4);
                
                // The header counts itself: 96 bytes of content give a header value of 100 and a
                // 100-byte result.
                byte[] size = CommonUtil.intToBytes(length + 4);

                buffer.append(size,0,size.length);

                buffer.append(content, 0, length);
                result = buffer.buffer();
            }
		}
		
		return result;
	}
	
	/**
	 * Returns null when there is no path or the file does not exist, so only the packet is sent.
	 * The send thread closes the stream it gets.
	 */
	public InputStream openStream() {
		InputStream stream = null;
		
		if (null != filePath) {
			File file = new File(filePath);
			
			if (null != file && file.exists()) {
				try {
					stream = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		return stream;
	}
	
	/**
	 * Returns 0 when there is no file. It is used only as the progress total, not as what the
	 * receiver expects.
	 */
	public long getFileSize() {
		long fileSize = 0;
		if (null != filePath) {
			File file = new File(filePath);
			if (null != file && file.exists()) {
				fileSize = file.length();
			}
		}
		
		return fileSize;
	}
	
	public int getCmd() {
		return cmd;
	}
	
	public JceStruct getPayload() {
		return payload;
	}
	
	public String getName() {
		return name;
	}
	
}
