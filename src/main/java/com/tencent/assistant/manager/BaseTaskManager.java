/*
 * Base for managers that send verify requests through a LiteTabItem model and turn its callbacks
 * into subclass hooks. The constructor attaches a TaskCallbackAdapter to the model, so model
 * results reach onTaskSuccess and onTaskError. Submitted holders are kept in tasksById under the
 * model's sequence id. Callers get a separate task id from a counter shared by all subclasses, and
 * static byte flags per long key sit alongside.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.VerifyInfoHolder;
import com.tencent.assistant.module.LiteTabItem;
import com.tencent.assistant.module.listener.ProgressListener;

import java.util.HashMap;

public abstract class BaseTaskManager {

    /**
     * Shared by every subclass instance and advanced only inside nextTaskId under the class lock,
     * so ids start at 1 and rise by one per call.
     */
    private static int nextId = 1;

    // key: long
    // value: byte 标志位，默认为0
    protected static HashMap flagsByKey = new HashMap();

    protected int currentTaskId = -1;
    protected LiteTabItem dataModel;
    protected HashMap tasksById;

    private ProgressListener moduleCallback;

    public BaseTaskManager() {

        dataModel = new LiteTabItem();
        tasksById = new HashMap();
        // model状态回调
        moduleCallback = new TaskCallbackAdapter(this);
        dataModel.addListener(moduleCallback);
    }

    /**
     * 提交请求
     *
     * @param verifyHolder
     * @return 任务id，参数为空时返回-1
     */
    public int submitTask(VerifyInfoHolder verifyHolder) {
        if (verifyHolder == null) {
            return -1;
        }
        return registerTask(verifyHolder);
    }

    private int registerTask(VerifyInfoHolder request) {
        if (request == null) {
            return -1;
        } else {
            // 开始发送请求
            int seqId = dataModel.requestVerify(request.verifyInfo);
            request.taskId = nextTaskId();
            // Keyed by the model's sequence id, not by the returned task id, so subclasses find
            // the holder from that sequence in their callbacks.
            tasksById.put(seqId, request);
            return request.taskId;
        }
    }

    /**
     * @return 序列号
     */
    protected int nextTaskId() {
        synchronized (BaseTaskManager.class) {
            return nextId++;
        }
    }

    public static void setFlag(long key, byte flag) {
        flagsByKey.put(key, flag);
    }

    public static byte getFlag(long key) {
        // Absent keys read as 0.
        return flagsByKey.containsKey(Long.valueOf(key)) ? ((Byte) flagsByKey.get(key)).byteValue() : 0;
    }

    public static void addFlag(long key, byte flag) {
        if (flagsByKey.containsKey(key)) {
            // Flags are ORed together. Example: an existing 0x01 plus 0x04 stores 0x05.
            flag = (byte) (((Byte) flagsByKey.get(key)).byteValue() | flag);
            flagsByKey.put(key, flag);
        } else {
            flagsByKey.put(key, flag);
        }
    }

    protected abstract void onTaskSuccess(int seq, int taskId, int retCode);

    protected abstract void onTaskError(int taskId, int errorCode);
}
