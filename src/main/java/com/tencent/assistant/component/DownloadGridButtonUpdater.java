/*
 * Repaints the download grid's action button for one ACTION, choosing its background, enabled
 * state, text colour and label. The action is fixed when the Runnable is built. ALLSUCC gives a
 * green install-all button, START a blue pause-all button, NONE a disabled pause-all button, and
 * any other action a green continue-all button.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqplaza4zte.R;

class DownloadGridButtonUpdater implements Runnable {
    final DownloadGridView.ACTION action;
    final DownloadGridView gridView;

    DownloadGridButtonUpdater(DownloadGridView gridView, DownloadGridView.ACTION action) {
        this.gridView = gridView;
        this.action = action;
    }

    @Override
    public void run() {
        // The action was captured at construction, so a later change in the grid's state does not
        // alter what this run paints.
        if (this.action == DownloadGridView.ACTION.ALLSUCC) {
            this.gridView.actionLayout.setBackgroundDrawable(this.gridView.getResources().getDrawable(R.drawable.btn_green_selector));
            this.gridView.actionLayout.setEnabled(true);
            this.gridView.pauseAllText.setTextColor(this.gridView.getResources().getColor(R.color.downloadgrid_continueall));
            this.gridView.pauseAllText.setText(R.string.installall);
        } else if (this.action == DownloadGridView.ACTION.START) {
            this.gridView.actionLayout.setBackgroundDrawable(this.gridView.getResources().getDrawable(R.drawable.btn_blue_selector));
            this.gridView.actionLayout.setEnabled(true);
            this.gridView.pauseAllText.setTextColor(this.gridView.getResources().getColor(R.color.downloadgrid_pauseall));
            this.gridView.pauseAllText.setText(R.string.pauseall);
        } else if (this.action == DownloadGridView.ACTION.NONE) {
            this.gridView.actionLayout.setBackgroundDrawable(this.gridView.getResources().getDrawable(R.drawable.downloadgrid_none));
            this.gridView.actionLayout.setEnabled(false);
            this.gridView.pauseAllText.setTextColor(this.gridView.getResources().getColor(R.color.downloadgrid_none));
            this.gridView.pauseAllText.setText(R.string.pauseall);
        } else {
            this.gridView.actionLayout.setBackgroundDrawable(this.gridView.getResources().getDrawable(R.drawable.btn_green_selector));
            this.gridView.actionLayout.setEnabled(true);
            this.gridView.pauseAllText.setTextColor(this.gridView.getResources().getColor(R.color.downloadgrid_continueall));
            this.gridView.pauseAllText.setText(R.string.continueall);
        }
        // Forces a redraw after the background and text have been swapped.
        this.gridView.actionLayout.invalidate();
    }
}
