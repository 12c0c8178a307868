/*
 * An empty holder type with no fields; it keeps no views or data.
 */
package com.tencent.assistant.adapter;

class EmptyHolder {
    EmptyHolder() {
    }
}
