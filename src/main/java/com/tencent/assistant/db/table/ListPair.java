/*
 * Holds two raw lists side by side as public, freely assignable fields.
 */
package com.tencent.assistant.db.table;

import java.util.List;

public class ListPair {
    public List first;
    public List second;
}
