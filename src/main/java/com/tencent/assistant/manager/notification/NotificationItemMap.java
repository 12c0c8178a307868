/*
 * Holds key-to-text pairs in insertion order behind a synchronized map. NotificationBar stores
 * package names with app names here and turns them into one line of text. Adding an existing key
 * replaces its value but keeps its position.
 */
package com.tencent.assistant.manager.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationItemMap {
    private Map items = Collections.synchronizedMap(new LinkedHashMap());

    public int size() {
        return this.items.size();
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public void add(String key, String value) {
        this.items.put(key, value);
    }

    public boolean remove(String key) {
        return this.items.remove(key) != null;
    }

    /**
     * Returns null when empty; otherwise the values are joined in insertion order by the
     * ideographic comma, e.g. Alpha then Beta gives "Alpha、Beta".
     */
    public String joinValues() {
        if (this.items == null || this.items.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        List arrayList = new ArrayList(this.items.values());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append((String) arrayList.get(i));
            if (i != size - 1) {
                sb.append("\u3001");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the key only when exactly one entry exists, else null.
     */
    public String getSingleKey() {
        if (this.items.size() == 1) {
            return (String) this.items.keySet().iterator().next();
        }
        return null;
    }
}
