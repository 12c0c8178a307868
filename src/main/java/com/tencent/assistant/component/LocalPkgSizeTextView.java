/*
 * Shows how much storage a package occupies, using the total_occupy format string. updateSize
 * shows a positive size at once. Otherwise it asks LocalResManager for a recorded size, and if
 * that is not positive either, it shows the calculating text and remembers the package in
 * pendingPkgName. Each constructor registers a listener that holds this view with LocalResManager,
 * and showSize clears pendingPkgName whenever a size is displayed.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.utils.MemoryUtils;

public class LocalPkgSizeTextView extends TextView {
    private LocalResManager localResManager = LocalResManager.getInstance();
    ViewInvalidateMessageHandler invalidateHandler = new LocalPkgSizeMessageHandler(this);
    IViewInvalidater invalidater;
    // package whose size is still being calculated
    String pendingPkgName;
    private LocalPkgSizeListener sizeListener;

    public LocalPkgSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.registerSizeListener(context);
    }

    public LocalPkgSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.registerSizeListener(context);
    }

    private void registerSizeListener(Context context) {
        this.sizeListener = new LocalPkgSizeListener(this);
        this.localResManager.addListener(this.sizeListener);
    }

    /**
     * A size of zero or below means unknown. For example, updateSize(pkg, 0) with a recorded size
     * of 0 leaves the view showing the calculating text until showSize runs.
     */
    public void updateSize(String pkgName, long size) {
        if (size > 0L) {
            this.showSize(pkgName, size);
        } else {
            long cachedSize = this.localResManager.getPackageSize(pkgName);
            if (cachedSize > 0L) {
                this.showSize(pkgName, cachedSize);
            } else {
                this.setText(String.format(this.getResources().getString(R.string.total_occupy), new Object[]{this.getResources().getString(R.string.calculating)}));
                this.pendingPkgName = pkgName;
            }
        }

    }

    final void showSize(String pkgName, long size) {
        this.setText(String.format(this.getResources().getString(R.string.total_occupy), new Object[]{MemoryUtils.formatSizeM(size)}));
        this.pendingPkgName = null;
        // The formatted size can be wider than the previous text, so layout is requested again.
        this.requestLayout();
    }

    public void setInvalidater(IViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

}
