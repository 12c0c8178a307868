/*
 * An empty class with no fields or behavior.
 */
package com.tencent.assistant.component;

class BottomTabHostPlaceholder {
    BottomTabHostPlaceholder() {
    }
}
