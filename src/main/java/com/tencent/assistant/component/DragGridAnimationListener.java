/*
 * When the grid's animation ends, it stops the drag, tells the drag listener if one is set, and
 * then reports position -1 to notifyPosition. Animation start and repeat are ignored.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class DragGridAnimationListener implements Animation.AnimationListener {
    DragGridView gridView;

    DragGridAnimationListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Drag state is cleared before the listener hears that the drag ended.
        this.gridView.stopDrag();
        if (this.gridView.dragListener != null) {
            this.gridView.dragListener.onDragEnd();
        }
        this.gridView.notifyPosition(-1, 0L, true);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
