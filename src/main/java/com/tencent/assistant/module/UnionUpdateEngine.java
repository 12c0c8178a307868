/*
 * Keeps a set of typed values, for types 1, 3, 4, 5 and 6, in step with the server.
 * requestUnionUpdateInfo sends the values held in AppConfig, at most once every 5 seconds, and UI
 * event 1029 triggers it through UnionUpdateHandler. On success the returned values are written
 * back to AppConfig and the weakly held UnionUpdateListeners are told. Each returned notice goes
 * to the DataChangeListener mapped to its type; the constructor maps only type 1, to
 * FeedbackEngine. Failures do nothing.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.protocol.jce.DataUpdateInfo;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoRequest;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.NotifyInfo;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnionUpdateEngine extends BaseRequestModule {

    private static UnionUpdateEngine instance = null;
    //联运数据类型
    static final byte[] UNION_TYPES = { 1, 3, 4, 5, 6 };
    
    /**
     * Maps a notice type to its handler; notices of unmapped types are dropped.
     */
    final HashMap<Byte, DataChangeListener> dataHandlers = new HashMap<Byte, DataChangeListener>();

    /**
     * Time of the last send in ms; 0 lets the first call through.
     */
    private long lastRequestTime = 0;
    private UIEventListener handler = new UnionUpdateHandler(this);
    /**
     * Listeners are held weakly so registering does not keep them alive; listenerQueue collects
     * the cleared references for pruning.
     */
    protected ConcurrentLinkedQueue<WeakReference<UnionUpdateListener>> listeners;
    protected ReferenceQueue<UnionUpdateListener> listenerQueue;
    
    private UnionUpdateEngine() {
        listenerQueue = new ReferenceQueue<UnionUpdateListener>();
        listeners = new ConcurrentLinkedQueue<WeakReference<UnionUpdateListener>>();
        
        dataHandlers.put((byte) 1, FeedbackEngine.getInstance());
        AstApp.getInstance().getConfig().addUIEventListener(1029, handler);
    }
    
    public static synchronized UnionUpdateEngine getInstance() {
        if ( instance == null ) {
            instance = new UnionUpdateEngine();
        }
        return instance;
    }
    
    public void addListener(UnionUpdateListener listener) {

        if (listener == null) {
            return;
        }
        
        // References the garbage collector has cleared are removed first, so the queue does not
        // grow with dead entries.
        Reference<? extends UnionUpdateListener> ref;
        while ((ref = listenerQueue.poll()) != null) {
            listeners.remove(ref);
        }
       
        // Registering the same object again is ignored; the comparison is by identity.
        for (WeakReference<UnionUpdateListener> wrf : listeners) {
            if (wrf.get() == listener) {
                return;
            }
        }
        
        // Tying the reference to listenerQueue makes it show up in poll once its listener is
        // collected.
        WeakReference<UnionUpdateListener> wr = new WeakReference<UnionUpdateListener>(listener, listenerQueue);
        listeners.add(wr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRequestSuccess(int seq, JceStruct req, JceStruct rsp) {
        GetUnionUpdateInfoResponse resp = (GetUnionUpdateInfoResponse)rsp;
        List<DataUpdateInfo> updateList = resp.getUpdateInfos();
        // A null or empty update list saves nothing and notifies no listeners, but notices are
        // still handled.
        if (updateList != null && updateList.size() > 0) {
            for (DataUpdateInfo info : updateList) {
                AppConfig.getInstance().setUnionData(info.type, info.value);
            }
            notifyListeners();
        }
        
        List<NotifyInfo> notices = resp.getNotifyInfos();
        if (notices != null) {
            handleNotifyInfos(notices);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct req, JceStruct rsp) {
        
    }

    private void handleNotifyInfos(List<NotifyInfo> notices) {
        for (NotifyInfo info : notices) {
            byte infoType = info.type;
            DataChangeListener handler = dataHandlers.get(infoType);
            if ( handler != null ) {
                handler.onDataChanged(info.notice);
            }
        }
    }
    
    protected void notifyListeners() {
        // Cleared references are skipped here; they are removed only on the next addListener.
        for (WeakReference<UnionUpdateListener> wrf : listeners) {
            UnionUpdateListener listener = wrf.get();
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }
    
    public int requestUnionUpdateInfo() {
        // Throttle: a call within 5,000 ms of the last send returns -1 without sending, so calls
        // at t=0 and t=3,000 ms send only once.
        if (System.currentTimeMillis() - lastRequestTime < 5 * 1000) {
            return -1;
        }
        
        // Set before sending, so even a failed request blocks new sends for 5 seconds.
        lastRequestTime = System.currentTimeMillis();
        GetUnionUpdateInfoRequest req = new GetUnionUpdateInfoRequest();
        req.updateInfos = new ArrayList<DataUpdateInfo>();
        // One entry for each type in UNION_TYPES, five in all, each carrying the value AppConfig
        // holds for it.
        for (byte type : UNION_TYPES) {
            DataUpdateInfo info = new DataUpdateInfo();
            info.type = type;
            info.value = AppConfig.getInstance().getUnionData(type);
            req.updateInfos.add(info);
        }
        
        int seq = sendRequest(req);
        return seq;
    }
}
