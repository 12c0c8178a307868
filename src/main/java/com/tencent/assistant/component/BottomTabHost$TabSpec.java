package com.tencent.assistant.component;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Specifies info about a tab.  Used by BottomTabHost
 * for creating a tab.
 **/
public class BottomTabHost$TabSpec {	
    /**
     * Both factories must be set before addTabIndicator, which throws IllegalArgumentException for
     * either one missing.
     */
    TabIndicatorSource indicatorFactory;
    TabContent contentFactory;
    
    private String tag;
    final BottomTabHost owner;
    /**
     * Created through {@link BottomTabHost#newTabSpec(String)}.
     */
    BottomTabHost$TabSpec(BottomTabHost owner, String tag) {
    	 this.owner = owner;
    	 this.tag = tag;
    }
    
    /**
     * Replaces any earlier indicator and returns this for chaining.
     */
    public BottomTabHost$TabSpec setIndicator(CharSequence label, Drawable activeIcon, Drawable inactiveIcon) {
        indicatorFactory = new TabIndicatorViewFactory(owner, label, activeIcon, inactiveIcon);
        return this;
    }
    
    /**
     * Specify the intent that creates the tab content.
     */
    public BottomTabHost$TabSpec setContent(final Intent intent) {
        // The content is keyed by this spec's tag, so tags should differ between tabs.
        this.contentFactory = new ActivityTabContent(owner, this.tag, intent);

        return this;
    }
    
    String getTag() {
        return this.tag;
    }
}
