/*
 * Runs one JCE request as an HTTP POST on a worker thread and turns the outcome into a single
 * integer code: 0 with the decoded reply, the HTTP status, the server's ret value, or a negative
 * local code. The creator sets the request struct, net info, callback and extra headers before the
 * task runs, because run reads those fields. Outgoing bodies are zipped when large, then encrypted
 * and encoded. Replies are decoded, checked, decrypted and unzipped according to their head flag
 * bits, then decoded into a reply struct. Each result passes through reportResult, which logs it,
 * sends statistics and then calls the callback.
 */
package com.tencent.assistant.protocol;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.Net;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatApiInvoking;
import com.tencent.assistant.stat.ApiInvokingReporter;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.ZipUtils;
import com.tencent.beacon.event.UserAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class NetWorkTask implements Runnable {
    /**
     * Stays -1 until run derives it from the request struct. It is also copied into the statistics
     * record.
     */
    private int commandId = -1;
    private HttpClient httpClient;
    /**
     * Raw map; addHeaders reads each entry as a String key and String value.
     */
    private HashMap extraHeaders;
    private String url;
    /**
     * Key that RequestManager uses to find the pending request, and the id passed back through the
     * callback.
     */
    private int uniqueId = -1;
    private ResponseHandler callback;
    /**
     * Written by cancel on another thread; run checks it only once, before anything is sent.
     */
    private boolean cancelled;
    /**
     * Kept as a field so cancel can abort a POST that is in flight.
     */
    private HttpPost httpPost;
    private JceStruct requestStruct;
    private Net netInfo;
    /**
     * Taken when the task is built, not when it runs, so reported durations include time spent
     * waiting in the executor queue.
     */
    private final long startTime = System.currentTimeMillis();
    
    public NetWorkTask(HttpClient httpClient, String url) {
        this.uniqueId = CommonUtil.getUniqueId();
        this.httpClient = httpClient;
        this.url = url;
        this.cancelled = false;
    }

    public int getUniqueId() {
        return uniqueId;
    }
    
    @Override
    public void run() {
        Request request = null;
        Response response = null;
        HttpEntity httpentity = null;
        InputStream inputstream = null;
        WakeLock wakeLock = null;

        // 获取对应的cmdId
        if (requestStruct != null)
            commandId = JceCodec.getCommandId(requestStruct);

        // A task cancelled before it starts sends nothing and reports -801 after a short sleep.
        if (cancelled) {
            SystemClock.sleep(50);
            reportResult(-801, null, null, null);
            return;
        }

        // 网络状态检测
        if (!NetworkUtils.isNetworkAvailable()) {
            // With no network available, nothing is sent and the code is -800.
            SystemClock.sleep(50);
            reportResult(-800, null, null, null);
            return;
        }
        // 发送HTTP请求
        if (httpClient != null && url != null && requestStruct != null) {

            // Global is set up on demand before the request is built.
            if (!Global.isInitialized()) {
                Global.init(); // 初始化Global值
            }

            HttpResponse httpresponse;

            // Assigned to the field before the request is sent, so cancel can abort it from
            // another thread.
            httpPost = new HttpPost(url);
            httpPost.addHeader("User-Agent", "TMA/4.1.0");
            if(!this.url.contains("3g.qq.com")) //对于非 3g.qq.com主机的请求加上通用扩展头
            	addHeaders(httpPost, extraHeaders);

            try {

                // The rest of the try block works on the returned request object and its raw body
                // bytes.
                request = JceCodec.buildRequest(commandId, getUniqueId(), netInfo, requestStruct);  // 包装Request

                // The flag is reset so that bit 1 (zipped) and bit 2 (encrypted) describe only
                // this request's body.
                request.head.flag = 0;
                
                // 超过256字节时压缩
                if (request.body.length > 256) {
                    // Zipping happens before encryption. For example, a 300-byte body is zipped
                    // and the flag becomes 1, while a body of exactly 256 bytes is sent unzipped.
                    request.body = ZipUtils.zip(request.body);
                    request.head.flag |= 1;   // 压缩置位0
                }

                // 加密
                if (SessionTypeHelper.getSessionType(commandId) == 1)
                    request.body = LoginProxy.getInstance().cryptData(true, request.body); // true表示加密
                else
                    request.body = LoginProxy.getInstance().cryptDataDefault(true, request.body);

                // Encryption is applied on both branches, so bit 2 is always set: a zipped request
                // ends with flag 3 and an unzipped one with flag 2.
                request.head.flag |= 2;   // 加密置位1

                // Encoding serializes the head as well, so every flag change must come before this
                // line.
                final byte[] buff = JceCodec.encodeRequest(request); // 取得请求数据流
                httpPost.setEntity(new ByteArrayEntity(buff));  // 设置发送的数据
                
				// A partial wake lock keeps the CPU running while the exchange is in progress.
				PowerManager pm = (PowerManager)AstApp.getInstance().getSystemService(Context.POWER_SERVICE);
            	wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NetWorkTask");
			             							
	            // Without reference counting, the single release in finally frees the lock no
	            // matter how often it was acquired.
	            wakeLock.setReferenceCounted(false);	            
	            wakeLock.acquire();
				
                // This call blocks the worker thread. An abort from cancel makes it throw, and the
                // catch blocks below report that exception.
                httpresponse = httpClient.execute(httpPost);    // 发送请求

                if (httpresponse != null) {
                    httpentity = httpresponse.getEntity();
                    // Any status other than 200 is reported as its own code, for example 404.
                    if (httpresponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        // A 200 reply that HttpResponseChecker rejects is reported as -803 without
                        // its body being read.
                        if (HttpResponseChecker.isInvalid(httpresponse)){
                        	reportResult(-803, null, null, null);
            				return;
                        }
                        
                        if (httpentity != null) {
                            // The buffer is pre-sized from the declared content length, when known,
                            // and grows as data is appended.
                            final ByteArrayBuffer bytearraybuffer = new ByteArrayBuffer(Math.max(0, (int) httpentity.getContentLength()));  // 分配长度

                            inputstream = httpentity.getContent();  // 内容

                            int readed = 0;

                            final byte[] b = new byte[2048];

                            // The body is read in 2048-byte chunks until the stream reports end of
                            // input.
                            while ((readed = inputstream.read(b)) != -1) {
                                bytearraybuffer.append(b, 0, readed);
                            }

                            // -861 means the raw bytes could not be decoded into a Response.
                            response = JceCodec.decodeResponse(bytearraybuffer.toByteArray());    // 解析回执

                            if (response == null) {
                                reportResult(-861, null, null, null);
                                return;
                            }

                            // 检查返回状态
                            RspHead rshead = response.head;    

                            // A nonzero ret is passed on unchanged as the error code. A missing
                            // head gives -840, the same code used when the entity is missing.
                            if (rshead == null || rshead.ret != 0) {  // 失败
                                if (rshead != null) {
                                	reportResult(rshead.ret, null, null, null);
                                	return;
                                } else {
                                    reportResult(-840, null, null, null);
                                    return;
                                }
                            }
                            
                            
                            // 回执头带票据时交给登录模块处理
                            if (rshead.ticket != null)
                                LoginProxy.getInstance().handleWxTicket(rshead.ticket);

                            // 解密
                            if ((rshead.flag & 0x2) == 0x2) {

                            	// The session type selects the same crypto on both sides, matching
                            	// the choice made when the request was encrypted.
                            	if (SessionTypeHelper.getSessionType(commandId) == 1){
                            		response.body = LoginProxy.getInstance().cryptData(false, response.body);
                            	}
                            	else{
                            		response.body = LoginProxy.getInstance().cryptDataDefault(false, response.body);
                            	}

                                // -872 means decryption produced null or empty bytes.
                                if (response.body == null || response.body.length == 0) {
                                    // 解密失败
                                	reportResult(-872, null, null, null);
                                    return;
                                }
                            }

                            // 解压
                            if ((rshead.flag & 0x1) == 0x1) {
                                // Unzipping comes after decrypting, the reverse of the order used
                                // for the request. -871 marks an empty or failed unzip.
                                response.body = ZipUtils.unzip(response.body);

                                if (response.body == null || response.body.length == 0) {
                                    reportResult(-871, null, null, null);
                                    return;
                                }
                            }

                            // 放在一个新的jce来解开->公有的返回结构
                            final JceStruct retStruct = JceCodec.decodeResponseBody(requestStruct,response.body);
                            // The request struct is passed in so the body is decoded as its
                            // matching reply type. Success is the only path that carries the head
                            // and struct to the callback.
                            if (retStruct != null) {
                            	reportResult(0, null, response.head, retStruct);
                                return;
                            } else {
                            	reportResult(-862, null, null, null);
                                return;
                            }
                        } else {
                            reportResult(-840, null, null, null);
                            return;
                        }
                    } else {
                    	reportResult(httpresponse.getStatusLine().getStatusCode(), null, null,null);
                        return;
                    }
                } else {
                	reportResult(-841, null, null, null);
                    return;
                }
            } catch (MalformedURLException e) { // 网络URL格式有问题
            	reportResult(-820, e, null, null);
                return;
            } catch (ClientProtocolException e) {
            	reportResult(-821, e, null, null);
                return;
            } catch (ConnectTimeoutException e) {
            	reportResult(-822, e, null, null);
                return;
            } catch (ConnectException e) {  /*打开HTTP连接时出现问题*/
            	reportResult(-824, e, null, null);
                return;
            } catch (SocketTimeoutException e) {    /*读取Socket时超时*/
            	reportResult(-823, e, null, null);
                return;
            } catch (SocketException e) {
            	reportResult(-825, e, null, null);
                return;
            } catch (IOException e) {   /*IO错误*/
            	reportResult(-826, e, null, null);
                return;
            } catch (Exception e) {
            	reportResult(-827, e, null, null);
                return;
            } finally {
            	// This runs on every exit from the try block, including the early returns, so the
            	// wake lock is never left held.
            	if(wakeLock != null && wakeLock.isHeld()){
            		wakeLock.release();
    			}
            	
                // Consuming the entity drains whatever is left of the body so the underlying
                // connection is released.
                if (httpentity != null) {
                    try {
                        httpentity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With no client, URL or request struct, nothing is sent and the code is -802.
            SystemClock.sleep(50);
        	reportResult(-802, null, null, null);
        }
    }

    /**
     * If run has not started yet, it will see the flag and report -801. If the POST already
     * exists, aborting it makes execute throw.
     */
    public void cancel() {
        cancelled = true;
        if (httpPost != null) {
            httpPost.abort();
            httpPost = null;
        }
    }
    
    public void setExtraHeaders(HashMap extraHeaders) {
    	this.extraHeaders = extraHeaders;
    }
    
    public void setCallback(ResponseHandler callback) {
        this.callback = callback;
    }
    
    public void setRequestStruct(JceStruct requestStruct) {
        this.requestStruct = requestStruct;
    }
    
    public void setNetInfo(Net netInfo) {
        this.netInfo = netInfo;
    }
    
    /**
     * Only a non-null map is applied, and each entry is added as a separate header.
     */
    private void addHeaders(HttpPost httpPost, HashMap extraHeaders) {
    	if (httpPost != null && extraHeaders != null) {
    		Set<Map.Entry<String, String>> entries = extraHeaders.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				httpPost.addHeader(entry.getKey().toString(), entry.getValue().toString());
			}
		}
    }
    
    /**
     * Drops the last seven characters, the length of "Request"; for example "FooRequest" becomes
     * "Foo". A null struct gives "null".
     */
    private String getRequestName(JceStruct requestStruct) {
        String requestName = "null";
        if (requestStruct != null){
            requestName = requestStruct.getClass().getSimpleName();
            requestName = requestName.substring(0,requestName.length() - "Request".length());
        }
        return requestName;
    }
    
    /**
     * Every result goes through here. It logs the elapsed time, sends a beacon event, sends an
     * invocation statistic and calls the callback last, so statistics are sent before the owner
     * sees the result.
     */
    protected void reportResult(int errorCode, Exception e, 
                                RspHead rsHead, JceStruct response){
        String info = getRequestName(requestStruct);
        
        XLog.i("NetWorkTask", "request:" + info + ", time:" + (System.currentTimeMillis() - startTime) + ", errorCode:" + errorCode, e);
        
        // StatReport requests produce no beacon event.
        if(!"StatReport".equals(info)){
        	// beacon	
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("errorCode", String.valueOf(errorCode));
        	UserAction.onUserAction(info, (errorCode == 0), (System.currentTimeMillis() - startTime), -1, params, true);
        }
        
        // report the api invoking result, with the stack trace on error
        StatApiInvoking stat = createStatInvoking(errorCode);
        // A stack trace is attached only for a nonzero code that has an exception, as in the catch
        // paths.
        if(errorCode != 0 && errorCode != -800 && e != null){
            Writer writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                
                e.printStackTrace(printWriter);
                writer.flush();
                // The trace text is encoded with the platform default charset.
                stat.errorDetail = writer.toString().getBytes();
            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                
                if(printWriter != null){
                    printWriter.close();
                }
            }
        }
        ApiInvokingReporter.getInstance().report(stat);
        
        // The arguments after the code are non-null only when the result is 0.
        if (callback != null)
            callback.onResponse(uniqueId,errorCode,requestStruct,rsHead,response,startTime);
    }
    private StatApiInvoking createStatInvoking(int errorCode)
    {
        StatApiInvoking statApiInvoking = new StatApiInvoking();
        statApiInvoking.cmdId = commandId;
        //转为服务器的api调用起始时间
        statApiInvoking.startTime = startTime + AppConfig.getInstance().getServerTimeOffset();
        statApiInvoking.endTime = System.currentTimeMillis() + AppConfig.getInstance().getServerTimeOffset();
        statApiInvoking.url = url;
        statApiInvoking.extraInfo = Global.getExtraInfo();
        statApiInvoking.errorCode = (short)errorCode;
        ApnInfo apnInfo = NetworkUtils.getApnInfo();
        // The apn comes from netInfo, captured when the task was created, while operator, network
        // type and proxy are read now.
        statApiInvoking.apn = netInfo.apn;
        statApiInvoking.operator = apnInfo.operator;
        statApiInvoking.networkType = apnInfo.networkType;
        statApiInvoking.isProxy = apnInfo.proxied?(byte)1:(byte)0;
        return statApiInvoking;
    }
}
