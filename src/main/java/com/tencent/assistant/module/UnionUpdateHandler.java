/*
 * Forwards UI event 1029 to the engine's requestUnionUpdateInfo, which applies its own 5-second
 * throttle; other events are ignored.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.tencent.assistant.event.UIEventListener;

class UnionUpdateHandler implements UIEventListener {
    final UnionUpdateEngine engine;
    UnionUpdateHandler(UnionUpdateEngine owner) {
        engine = owner;
    }
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1029:
                engine.requestUnionUpdateInfo();
                break;
        }
    }
}
