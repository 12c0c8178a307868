package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModelBuilder;

/**
 * What AppDetailEngine hands back for a detail request: the request id its callbacks carry, and a
 * detail when one is at hand at once (null otherwise; the detail then comes through the callback).
 */
public class AppDetailRequestResult {
    public int requestId;
    public SimpleAppModelBuilder detail;
}
