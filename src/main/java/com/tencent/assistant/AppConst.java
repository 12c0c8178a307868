package com.tencent.assistant;

/**
 * Holds only nested constant types; the interface itself declares nothing.
 */
public interface AppConst {

    /**
     * State of an app as the list buttons show it, from the download task and the installed
     * version.
     */
    public enum AppState {
        DOWNLOAD, UPDATE, DOWNLOADING, QUEUING, PAUSED, DOWNLOADED, INSTALLED, ILLEGAL, FAIL, SDKUNSUPORT, INSTALLING, UNINSTALLING
    }

    /**
     * Root state of the device. AppConfig stores the ordinal, so the order is fixed.
     */
    public enum ROOT_STATUS {
        UNROOTED, ROOTED
    }

    /**
     * Constant order fixes each ordinal, so inserting one shifts every later ordinal.
     */
    public enum IdentityType {
        NONE, MOBILEQ, WX,WXCODE, STUB_1, STUB_2, STUB_3,STUB_4,STUB_5,STUB_6,STUB_7,STUB_8,STUB_9,STUB_10,STUB_11,STUB_12,STUB_13,STUB_14,COOLME;

        private IdentityType() {
        }

    }

    /**
     * Three engine kinds; reordering them changes their ordinal values.
     */
    public enum LoginEgnineType {
        ENGINE_MOBILE_QQ, ENGINE_WX,COOLME
    }
}
