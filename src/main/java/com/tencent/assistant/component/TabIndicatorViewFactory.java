/*
 * Builds tab indicators from a title, an icon and a background. Each createView call makes a new
 * TabView in the host's context, then fills its title and icon children and sets the background.
 */
package com.tencent.assistant.component;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

class TabIndicatorViewFactory implements TabIndicatorSource {
    final BottomTabHost host;
    private final CharSequence title;
    private final Drawable icon;
    private final Drawable background;

    TabIndicatorViewFactory(BottomTabHost bottomTabHost, CharSequence title, Drawable icon, Drawable imageBackground) {
        this.host = bottomTabHost;
        this.title = title;
        this.icon = icon;
        this.background = imageBackground;
    }

    @Override // com.tencent.assistant.component.TabIndicatorSource
    public View createView() {
        // TabView must hold a TextView with id title and an ImageView with id icon; the lookups
        // below are not checked for null.
        View tabIndicator = new TabView(this.host.getContext());
        ((TextView) tabIndicator.findViewById(R.id.title)).setText(this.title);
        ((ImageView) tabIndicator.findViewById(R.id.icon)).setImageDrawable(this.icon);
        tabIndicator.setBackgroundDrawable(this.background);
        // Every view this factory creates is given the same icon and background Drawable objects.
        return tabIndicator;
    }
}
