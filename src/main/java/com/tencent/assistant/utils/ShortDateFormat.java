/*
 * Gives each thread its own SimpleDateFormat with a two-digit year, month and day separated by
 * dashes, since the formatter cannot be shared between threads.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class ShortDateFormat extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yy-MM-dd");
    }
}
