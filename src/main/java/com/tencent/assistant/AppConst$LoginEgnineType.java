package com.tencent.assistant;

/**
 * Three engine kinds; reordering them changes their ordinal values.
 */
public enum AppConst$LoginEgnineType {
    ENGINE_MOBILE_QQ, ENGINE_WX,COOLME
}
