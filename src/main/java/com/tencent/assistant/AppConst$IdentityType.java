package com.tencent.assistant;

/**
 * Constant order fixes each ordinal, so inserting one shifts every later ordinal.
 */
public enum AppConst$IdentityType {
    NONE, MOBILEQ, WX,WXCODE, STUB_1, STUB_2, STUB_3,STUB_4,STUB_5,STUB_6,STUB_7,STUB_8,STUB_9,STUB_10,STUB_11,STUB_12,STUB_13,STUB_14,COOLME;

    private AppConst$IdentityType() {
    }

}
