/*
 * A plain holder that pairs a count with a SimpleAppModelBuilder; it has no behaviour.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModelBuilder;

public class AppModelEntry {
    public int count;
    public SimpleAppModelBuilder builder;
}
