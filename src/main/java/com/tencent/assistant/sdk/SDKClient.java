/*
 * Abstract ServiceConnection that holds a bound IBaseService and the key identifying this client.
 * Its nested RequestQueue is a runnable priority queue of byte-array payloads. A worker thread
 * drains the queue, sending each payload through service.sendMessage with the client key. The
 * worker waits while the queue is empty or no service is bound.
 */
package com.tencent.assistant.sdk;

import android.content.ServiceConnection;
import android.os.RemoteException;

import com.tencent.assistant.sdk.remote.IBaseService;

import java.util.concurrent.PriorityBlockingQueue;

public abstract class SDKClient implements ServiceConnection {
    IBaseService service;
    String clientKey;

    static final class RequestQueue extends PriorityBlockingQueue implements Runnable {
        SDKClient client;
        private Object lock = new Object();

        @Override
        public void run() {
            while (true) {
                // wait until there is a request and the service is bound
                synchronized (this.lock) {
                    // The loop wakes only when lock is notified, and it sleeps again unless a
                    // payload is queued and a service is bound.
                    while (size() == 0 || this.client.service == null) {
                        try {
                            this.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The service is checked again outside the lock because it may have been cleared
                // after the wait ended.
                if (this.client.service != null) {
                    try {
                        // take blocks if another consumer emptied the queue first. A payload whose
                        // send throws is printed and not requeued.
                        byte[] payload = (byte[]) take();
                        this.client.service.sendMessage(this.client.clientKey, payload);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
