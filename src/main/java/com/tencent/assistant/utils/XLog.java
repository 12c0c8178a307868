/*
 * Wraps android.util.Log so that every level method prints only when Global.isDevBuild() is true.
 * The one-argument overloads use the fixed tag "assistant". writeToFile is the single route to
 * disk, and f, hoot, writeHomePageLog and fLog all write through it into FileUtil.getLogDir().
 * hoot, fLog and printCallTraces check the dev build, but f and writeHomePageLog write in every
 * build. Each write opens, writes and closes its file, so calls share no open handle.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Map;

public class XLog
{
    
    public static final boolean LOG_FILE = false;
    /**
     * The tag for logging to XLog
     */
    private static final String LOG_TAG = "assistant";
    /**
     * Read from the application singleton once, when the class is first loaded.
     */
    public static Context context;
    static {
        context = AstApp.getInstance();
    }

    private static final String getCallerInfo()
    {
        return "";
    }

    public static void v( String tag, String msg )
    {
        if (Global.isDevBuild())
            Log.v( tag, getCallerInfo() + msg );
        
    }
    
    public static void v( String tag, String msg, Throwable tr)
    {
        if (Global.isDevBuild())
            Log.v( tag, msg, tr );
        
    }
    
    public static void v( String msg)
    {
        v(LOG_TAG, msg );
    }
    public static void d( String tag, String msg )
    {
        if (Global.isDevBuild())
            Log.d( tag, getCallerInfo() + msg );
    }
    public static void d( String tag, String msg, Throwable tr )
    {
        if (Global.isDevBuild())
            Log.d( tag, msg, tr );
    }
    public static void d( String msg)
    {
        d(LOG_TAG, msg );
    }

    public static void i( String tag, String msg )
    {
        if (Global.isDevBuild())
            Log.i( tag, getCallerInfo() + msg );
    }
    public static void i( String tag, String msg, Throwable tr )
    {
        if (Global.isDevBuild())
            Log.i( tag, getCallerInfo() + msg, tr );
    }
    public static void i( String msg)
    {
        i(LOG_TAG, msg );
    }

    public static void w( String tag, String msg )
    {
        if (Global.isDevBuild())
            Log.w( tag, msg );
    }
    public static void w( String tag, String msg, Throwable tr )
    {
        if (Global.isDevBuild())
            Log.w( tag, msg, tr );
    }
    public static void w( String msg)
    {
        w(LOG_TAG, msg );
    }

    
    public static void e( String tag, String msg )
    {
        if (Global.isDevBuild())
            Log.e( tag, getCallerInfo() + msg );
    }
    public static void e( String tag, String msg, Throwable tr )
    {
        if (Global.isDevBuild())
            Log.e( tag, getCallerInfo() + msg, tr );
    }
    public static void e( String msg)
    {
        e(LOG_TAG, msg );
    }
    
    public static void f(String logStr, String fileName, boolean add)
    {
        // Writes even in non-dev builds, unlike the Log wrappers.
        writeToFile(logStr, fileName, add);
    }
    public static void f(String logStr, String fileName)
    {
        // Passes append=false, so the file is replaced by this one line.
        writeToFile(logStr, fileName, false);
    }
    
    public static final void hoot(String fileName, String logStr)
    {
        if(Global.isDevBuild()){
            // Each line holds the timestamp, a tab, fileName, a tab and the message, appended to a
            // fixed file. fileName is also reused as the logcat tag.
            String dateTime = TimeUtil.getDateandSecondFromMillisecond(System.currentTimeMillis());
            String outLog = dateTime + "\t" + fileName + "\t" + getCallerInfo() + logStr;
            writeToFile(outLog, "jdoe.txt", true);
            v(fileName, logStr);
        }
    }
    
    public static void writeHomePageLog(String fileName, String logStr)
    {
        // Uses the same tab-separated layout as hoot, but appends to request_log without a
        // dev-build check or logcat output.
        writeToFile(TimeUtil.getDateandSecondFromMillisecond(System.currentTimeMillis()) + "\t" + fileName + "\t" + getCallerInfo() + logStr,
                "request_log", true);
    }

    public static void writeToFile(String logStr, String fileName, boolean append)
    {
        BufferedWriter output = null;
        try
        {
            // Each call writes one CRLF-terminated line, so append=false leaves only this line in
            // the file.
            String path = FileUtil.getLogDir();
            output = new BufferedWriter(new FileWriter(path + "/" + fileName, append));
            output.write(logStr + "\r\n");

            output.flush();

        } catch (Exception e)
        {
            // Failures such as a missing log directory are printed, not thrown, so callers never
            // see logging errors.
            e.printStackTrace();
        } finally
        {
            // Closing happens in finally, so the handle is released even when the write fails.
            try
            {
                if (output != null)
                    output.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public static void printCallTraces(String tag)
    {
        if(Global.isDevBuild()){
            // Looks up the current thread in the snapshot and prints each of its frames at verbose
            // level between start and end markers.
            Map<Thread, StackTraceElement[]> maps = Thread.getAllStackTraces();
            StackTraceElement[] elements = maps.get(Thread.currentThread());
            v(tag, "======================start============================");
            for(StackTraceElement e : elements){
                v(tag, e.toString());
            }
            v(tag, "=======================end============================");
        }
    }

    public static void fLog(String tag, String msg,String fileName)
    {
        // Defaults to including the stack trace and a debug logcat line.
        fLog(tag,msg,fileName,true,true);
    }

    public static void fLog(String tag, String msg,String fileName,boolean strackTace,boolean Log)
    {
        if (Global.isDevBuild()) {
            StackTraceElement[] stes = Thread.currentThread().getStackTrace();
            StringBuilder logStr = new StringBuilder();
            // This prefix starts every written line and holds the tag, current time, thread name
            // and id, so entries from different threads can be told apart.
            String tagDescription = tag + " " + TimeUtil.getNowTime() + " "
                    + Thread.currentThread().getName() + ","
                    + Thread.currentThread().getId() + " ";
            logStr.append(tagDescription).append(
                    " -------->start<--------.\n");
            logStr.append(tagDescription).append("msg:").append(msg)
                    .append("\n");
            if(Log){
                // The prefix doubles as the logcat tag.
                XLog.d(tagDescription, tagDescription + " msg:" + msg);
            }
            if(strackTace){
                logStr.append(tagDescription).append(" info stack:\n");
                // 只输出XLog之后的调用栈
                boolean startBuild = false;
                // Output starts at the frame after the first one whose text contains XLog, so the
                // stack-retrieval frames above it are dropped.
                for (StackTraceElement ste : stes) {
                    String callInfo = ste.toString();
                    if (startBuild) {
                        logStr.append(tagDescription).append(" ")
                                .append(callInfo).append("\n");
                    }
                    if (!startBuild && callInfo.contains("XLog")) {
                        startBuild = true;
                    }
                }
            }
            logStr.append(tagDescription).append(" -------->end<--------.\n\n");
            // Appended to fileName, so each call adds one block framed by start and end lines.
            XLog.f(logStr.toString(), fileName,true);
        }
    }
}
