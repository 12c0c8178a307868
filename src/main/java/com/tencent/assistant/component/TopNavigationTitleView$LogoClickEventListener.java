package com.tencent.assistant.component;

/**
 * Declares no methods.
 */
public interface TopNavigationTitleView$LogoClickEventListener {
}
