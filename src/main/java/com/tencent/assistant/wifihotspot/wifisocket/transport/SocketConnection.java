/*
 * Runs a TCP connection with two threads started in the constructor. The receive thread splits the
 * input into length-prefixed packets, decodes each into a ClientWifiSocketData, and saves any raw
 * file bytes that follow a packet to a local file. The send thread takes queued WifiCommands in
 * order and writes each packet, then its file contents. It sleeps on the sendThread monitor while
 * the queue is empty. That monitor also guards pending. close stops both loops by setting closed,
 * waking the sender and shutting down the socket, then joins both threads. Progress and results go
 * to the TransferListener, and lost connections go to the DisconnectListener.
 */
package com.tencent.assistant.wifihotspot.wifisocket.transport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 封装一个socket连接，用接收线程读取命令和文件，用发送线程依次发送队列中的命令和文件
 */
public class SocketConnection {
    protected Socket socket = null;
    
    public String deviceName = "";
    
    public byte state = -1;
    
	private OutputStream out = null;
	
	private InputStream input = null;
	
	/**
	 * Commands waiting to be sent, oldest first. The head stays in the list until its packet and
	 * file have been fully flushed.
	 */
	private ArrayList pending = null;
	
	private Thread receiveThread = null;
	
	private Thread sendThread = null;
	
	/**
	 * Set by close, or by readLoop on an I/O error. Both loops stop once they see it, and no
	 * disconnect is reported after it is set.
	 */
	private boolean closed = false;
	
	private DisconnectListener disconnectListener = null;
	
	private TransferListener transferListener = null; 

    /**
     * If the socket is null, the streams stay null and both threads leave their loops at once.
     */
    public SocketConnection(Socket socket, DisconnectListener listener,	TransferListener transferListener) throws IOException {
		this.socket = socket;
		this.disconnectListener = listener;
		this.transferListener = transferListener;
		
		if (this.socket != null) {
	        this.out = this.socket.getOutputStream();
	        
	        this.input = this.socket.getInputStream();
		}
        
        this.pending = new ArrayList();
		this.receiveThread = new Thread(new ReceiveRunnable(this));
		this.sendThread = new Thread(new SendRunnable(this));
		this.receiveThread.start();
		this.sendThread.start();
    }


    /**
     * Null commands and commands enqueued after close are ignored. notifyAll wakes writeLoop when
     * it is waiting on an empty queue.
     */
    public void enqueue(WifiCommand request) {
    	if (request == null || closed || sendThread == null)
    		return;
    	
    	synchronized (this.sendThread) {
			this.pending.add(request);
		}
    	
    	synchronized (this.sendThread) {
			this.sendThread.notifyAll();
		}
    	
    }
    
    /**
     * The socket is shut down before the joins because the receive thread may be blocked in read.
     * Shutdown makes that read return or throw so the join can finish. Clearing the queue and
     * notifying first lets the send thread see closed and leave its wait.
     */
    public void close() {
    	this.closed = true;
    	
    	if (sendThread != null) {
			synchronized (this.sendThread) {
				if (pending != null) {
					pending.clear();
				}
			}
		}
    	
    	if (sendThread != null) {
    		synchronized (this.sendThread) {
    			this.sendThread.notifyAll();
			}
    	}
    	
    	if (this.socket != null) {
			try {
				socket.shutdownInput();
				socket.shutdownOutput();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		
		if (receiveThread != null) {
			try {
				receiveThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			receiveThread = null;
		}
		
		if (sendThread != null) {
			try {
				sendThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sendThread = null;
		}
		
		if (out != null) {
			out = null;
		}
		
		if (input != null) {
			input = null;
		}
		
		disconnectListener = null;
		transferListener = null;
		pending = null;
	}
    
    /**
     * Reads bytes into a fixed buffer and handles every complete packet it holds. A packet is a
     * 4-byte big total length, counting the header itself, followed by the encoded
     * ClientWifiSocketData. Leftover bytes are moved to the front of the buffer, and pos counts
     * them.
     */
    final void readLoop() {
    	// Packets must fit in this 10240-byte buffer; any declared length above that ends the
    	// connection.
    	byte[] buffer = new byte[10 * 1024];
    	int pos = 0;
    	int length = 0;
    	long tempLength = 0;
        try {
        	while (!this.closed && this.input != null) {
        		int readLen = this.input.read(buffer, pos, buffer.length - pos);
        		if (readLen == -1) {
        			if (!closed && disconnectListener != null) {
        				disconnectListener.onDisconnected(SocketConnection.this);
        			}
        			break;
        		}
        		
        		pos += readLen;
        		while (pos >= 4) {
        			if (closed) {
            			break;
            		}
        			
        			// Example: a 96-byte body has header value 100. The body is bytes 4 to 99, and
        			// bytes from 100 to pos are moved to index 0.
        			length = CommonUtil.bytesToInt(buffer, 0);
        			
        			// A length below 4 cannot even hold its own header. Either bad value reports a
        			// disconnect and stops reading.
        			if (length < 4 || length > buffer.length) {
        				if (!closed && disconnectListener != null) {
        					disconnectListener.onDisconnected(SocketConnection.this);
        				}
        				return;
        			}
        			
        			if (pos >= length) {
						ByteArrayBuffer buff = new ByteArrayBuffer(length - 4);
						buff.append(buffer, 4, length - 4);
						System.arraycopy(buffer, length, buffer, 0, pos - length);
						pos -= length;
						
						ClientWifiSocketData message = parseData(buff.buffer());
						
						// Raw file bytes follow this packet directly. Bytes already in the buffer
						// belong to the file first.
						if (message.hasFile) {
							tempLength = receiveFile(message, input, buffer, pos);
							
							// tempLength is the number of file bytes consumed. Example: with pos
							// 300 and fileSize 1000, all 300 buffered bytes were file data, so pos
							// becomes 0. With fileSize 100, the last 200 bytes are moved to the
							// front.
							if (tempLength < 0) {
								if (!closed && disconnectListener != null) {
				    				disconnectListener.onDisconnected(SocketConnection.this);
				    			}
								return;
							} else if (tempLength >= pos) {
								pos = 0;
							} else {
								System.arraycopy(buffer, (int) tempLength, buffer, 0, pos - (int) tempLength);
								pos -= (int) tempLength;
							}
							
						}
						
						// For file packets this runs only after the file is fully saved, and
						// message.filePath then holds the local path.
						if (transferListener != null) {
							transferListener.onReceived(SocketConnection.this, message);
						}
					} else {
						// 没有读完
						break;
					}
        			
        		}
        	}
		} catch (IOException e) {
			// Marking closed before notifying means later paths do not report a second disconnect.
			if (!closed) {
				closed = true;
				if (disconnectListener != null) {
					disconnectListener.onDisconnected(SocketConnection.this);
				}
			}
			e.printStackTrace();
		}
    }
    
    /**
     * Returns the number of stream bytes consumed as file content. That is fileSize when a receive
     * completes and 0 for other file operations. It returns -1 on any failure, including a body
     * that does not decode to a FileOption. Every failure after a local path is chosen calls
     * onFileFailed.
     */
    private long receiveFile(ClientWifiSocketData message, InputStream input,
			byte[] buffer, int bufferLen) {
		long result = -1;
		JceStruct object = MessageCodec.decode(message);
		if (object != null && object instanceof FileOption) {
			
			FileOption option = (FileOption) object;
			
			if (option.operation == 3) { // 从socket中读取文件内容并写入本地
				// Keeps only the text after the last '/', so "a/b/c.apk" is saved as "c.apk" in
				// the directory for the file type.
				String fileName = option.filePath.substring(option.filePath.lastIndexOf("/") + 1);

				String localPath = FileUtil.getUnusedFilePath(FileUtil.getWifiDir(option.fileType) + "/" + fileName);
				message.filePath = localPath;

				FileOutputStream out = null;
				try {
					out = new FileOutputStream(localPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					deleteFile(localPath);
					notifyFileFailed(this, message, option.transferId);
					return -1;
				}

				long fileSize = option.fileSize;
				if (fileSize < 0) {
					try {
						out.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					deleteFile(localPath);
					notifyFileFailed(this, message, option.transferId);
					return -1;
				}
				result = 0;

				byte[] buffer2 = new byte[200 * 1024];
				
				if (bufferLen > 0) {
					// Only the file's share of the buffered bytes is written; any bytes past
					// fileSize belong to the next packet and stay in the buffer.
					int len = (int) Math.min(fileSize, bufferLen);

					try {
						out.write(buffer, 0, len);
					} catch (IOException e) {
						try {
							out.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						deleteFile(localPath);
						e.printStackTrace();
						notifyFileFailed(this, message, option.transferId);
						return -1;
					}
					
					result += len;
				}

				// Each read asks for at most the remaining file size, capped at 200 KB, so the
				// next packet's header is never read into the file.
				while (result < fileSize) {
					int len = 0;
					try {
						long readLen = fileSize - result;
						if (readLen > buffer2.length) {
							readLen = buffer2.length;
						}
						len = input.read(buffer2, 0, (int) readLen);
						if (len == -1) {
							try {
								out.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							deleteFile(localPath);
							notifyFileFailed(this, message, option.transferId);
							return -1;
						}
						
						result += len;
						
						try {
							out.write(buffer2, 0, len);
						} catch (IOException e) {
							try {
								out.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
							deleteFile(localPath);
							notifyFileFailed(this, message, option.transferId);
							return -1;
						}

						if (transferListener != null) {
							transferListener.onReceiveProgress(this, message, option.transferId, result, fileSize);
						}
					} catch (IOException e) {
						try {
							out.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						deleteFile(localPath);
						e.printStackTrace();
						notifyFileFailed(this, message, option.transferId);
						return -1;
					}

				}

				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					notifyFileFailed(this, message, option.transferId);
					return -1;
				}

			} else {
				// Operations other than 3 carry no raw bytes after the packet, so nothing is
				// consumed.
				result = 0;
			}
		}

		return result;
	}
    
    private void deleteFile(String path) {
		File file = new File(path);
		if (null != file && file.exists()) {
			file.delete();
		}
	}
    
    /**
     * data is the packet without its 4-byte header; strings are decoded as UTF-8.
     */
    private ClientWifiSocketData parseData(byte[] data) {
    	JceInputStream stream = new JceInputStream(data);
        stream.setServerEncoding("utf-8");
        
        ClientWifiSocketData result = new ClientWifiSocketData();
        
        result.readFrom(stream);
        
		return result;
    }
    
    /**
     * Takes the queue head without removing it and writes the packet from toBytes, then streams
     * the file from openStream in chunks of up to 200 KB, reporting progress. When either part is
     * null it is skipped. On an I/O error it reports a disconnect and stops.
     */
    final void writeLoop() {
    	while (!closed && out != null) {
    		WifiCommand request = null;
    		
    		synchronized (sendThread) {
    			if (!pending.isEmpty()) {
    				request = (WifiCommand) pending.get(0);
				}
			}
    		
    		if (request != null) {
    			InputStream input = null;
    			byte[] content = request.toBytes();
    			try {
    				if (content != null) {
    					this.out.write(content);
	                }
    				
    				input = request.openStream();
    				
    				if (input != null) {
	                	long currentLen = 0;
	                	long totalLen = request.getFileSize();
	                	int len = 0;
	                	byte[] buffer = new byte[200 * 1024];
	                	
	                	while((len = input.read(buffer)) != -1) {
	                		out.write(buffer, 0, len);
	                		currentLen += len;
	                		
	                		if (transferListener != null) {
	                			transferListener.onSendProgress(this, request, request.getName(), currentLen, totalLen);
	            			}
	                	}
	                }
	                
	                this.out.flush();
	                
	                // The request leaves the queue only after everything was flushed, and it is
	                // matched by reference.
	                synchronized (this.sendThread) {
						for (Iterator iterator = this.pending.iterator(); iterator.hasNext();) {
							WifiCommand current = (WifiCommand)iterator.next();
							if (current == request) {
								this.pending.remove(request);
								break;
							}
						}
					}
	                
	                if (transferListener != null) {
	    				transferListener.onSent(this, request);
	    			}
	                
    			} catch (IOException e) {
    				if (!closed && disconnectListener != null) {
        				disconnectListener.onDisconnected(SocketConnection.this);
        			}
    				e.printStackTrace();
    				break;
    			} finally {
    				if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
    		} else {
    			// closed is checked under the same lock that close takes to notify, so a close
    			// cannot slip in between the check and the wait.
    			synchronized (sendThread) {
    				try {
    					if (closed) {
							break;
						}
        				sendThread.wait();
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        			}
				}
    		}
    	}
    }
    
    /**
     * name is the transfer id of the FileOption whose file failed.
     */
    private void notifyFileFailed(SocketConnection connection, ClientWifiSocketData message, String name) {
    	if (transferListener != null) {
			transferListener.onFileFailed(connection, message, name);
		}
    }
}
