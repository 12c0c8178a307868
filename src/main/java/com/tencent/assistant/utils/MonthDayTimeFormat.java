/*
 * Gives each thread its own SimpleDateFormat for the pattern "MM-dd HH:mm", because one shared
 * instance is not safe to use from several threads.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class MonthDayTimeFormat extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("MM-dd HH:mm");
    }
}
