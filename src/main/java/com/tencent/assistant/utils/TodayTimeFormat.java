/*
 * Gives each thread its own SimpleDateFormat that prints the hour and minute after fixed leading
 * text; that text holds no ASCII pattern letters, so it is copied as is.
 */
package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

final class TodayTimeFormat extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("今天 HH:mm");
    }
}
