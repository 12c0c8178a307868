/*
 * Singleton hub that passes network, SD card and cache-clearing notifications to three listener
 * managers. init registers the network and SD card receivers with a Context. The onNetworkChanged
 * and onSdCardStateChanged entry points then turn each change into the matching notify call.
 * clearCaches asks cache listeners to release memory before it requests a collection.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.net.NetworkInfo;

import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;

/**
 *
 * 主要作用
 * 1.捕获网络状态变化，通知监听者
 * 2.捕获Sdcard状态变化，通知监听者
 * 3.间接清理(调用系统gc,和通知清理监听者)内存，即添加与通知清理内存请求监听者
 *
 */
public class NetworkStateManager{

    private static NetworkStateManager instance = null;
    //主要网络变化通知代理对象
    private NetworkListenerManager primaryNotifier;
    //次要sdcard变化通知代理对象
    private SdCardListenerManager secondaryNotifier;
    //第三方清理监听代理
    private WeakListenerManager cacheCleaner;

    private NetworkStateManager(){
      primaryNotifier = new NetworkListenerManager();
      secondaryNotifier = new SdCardListenerManager();
      cacheCleaner = new WeakListenerManager();
    }

    public synchronized static NetworkStateManager getInstance(){
    	if(instance==null){
    		instance = new NetworkStateManager();
    	}
    	return instance;
    }

    /**
     * 添加网络监听者
     * @param listener
     */
    public void addNetworkListener(NetworkListener listener){
        primaryNotifier.addListener(listener);
    }

    /**
     * 删除网络监听者
     * @param listener
     */
    public void removeNetworkListener(NetworkListener listener){
        primaryNotifier.removeListener(listener);
    }

    /**
     * 添加清理监听者
     * @param listener
     */
    public void addCacheListener(Callback listener){
        cacheCleaner.addListener(listener);
    }

    /**
     * 添加sdcard监听者
     * @param listener
     */
    public void addSdCardListener(SdCardListener listener){
        secondaryNotifier.addListener(listener);
    }

    /**
     * 删除sdcard监听者
     * @param listener
     */
    public void removeSdCardListener(SdCardListener listener){
        secondaryNotifier.removeListener(listener);
    }

    /**
     *  通知清理内部缓存和调用系统gc
     */
    public void clearCaches(){
        // Listeners run first so that anything they drop can be reclaimed by the System.gc()
        // request, which the VM may ignore.
        cacheCleaner.notifyListeners();
        System.gc();
    }

    /**
     * 当监听到网络发生变化时，通知网络监听者
     * @param networkInfo
     */
    public void onNetworkChanged(NetworkInfo networkInfo){
    	// A null NetworkInfo is ignored. Otherwise the APN type is read before and after
    	// detectApn() refreshes it.
    	if(networkInfo != null){
    		APN old = NetworkUtils.getApnType();
    		NetworkUtils.detectApn();
    		APN current = NetworkUtils.getApnType();
    		// Nothing is sent when the type is unchanged. Example: a move from NO_NETWORK to any
    		// other type is a connect, any type to NO_NETWORK is a disconnect, and any other
    		// change is a switch carrying both values.
    		if(old != current){
    			if(old == APN.NO_NETWORK){
    				primaryNotifier.notifyConnected(current);
    			}else if(current == APN.NO_NETWORK){
    				primaryNotifier.notifyDisconnected(old);
    			}else{
    				primaryNotifier.notifySwitched(old,current);
    			}
    		}
    	}
    }

    /**
     * 通知次要监听者状态变化
     * @param isOn
     */
    public void onSdCardStateChanged(boolean isOn){
    	if(isOn){
    		secondaryNotifier.notifyMounted();
    	}else{
    		secondaryNotifier.notifyRemoved();
    	}
    }

    /**
     * Hands the Context to both managers so they can register their receivers; the constructor
     * does not do this.
     */
    public void init(Context context){
        primaryNotifier.registerNetworkReceiver(context);
        secondaryNotifier.registerSdCardReceiver(context);
    }
}
