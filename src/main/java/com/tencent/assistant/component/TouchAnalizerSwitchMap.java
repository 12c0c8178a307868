/*
 * Lookup table from TouchAnalizer.BehaviorType ordinals to case numbers: SINGLE_CLICK is 1, DRAG 2
 * and SINGLE_DRAG 3, and any other type stays 0.
 */
package com.tencent.assistant.component;

class TouchAnalizerSwitchMap {
    static final int[] $SwitchMap$com$tencent$assistant$component$TouchAnalizer$BehaviorType = new int[TouchAnalizer.BehaviorType.values().length];

    static {
        // A NoSuchFieldError for a constant missing at run time is swallowed, which leaves that
        // slot at 0 and lets class initialization still succeed.
        try {
            $SwitchMap$com$tencent$assistant$component$TouchAnalizer$BehaviorType[TouchAnalizer.BehaviorType.SINGLE_CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$component$TouchAnalizer$BehaviorType[TouchAnalizer.BehaviorType.DRAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$assistant$component$TouchAnalizer$BehaviorType[TouchAnalizer.BehaviorType.SINGLE_DRAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
