/*
 * Draws a download progress bar that picks its fill by download state and, while downloading,
 * paints a sliding highlight over the filled part. setDownloadProgress stores the state and
 * progress, and onDraw then draws the normal bar plus the overlay, re-queuing a what=1 message
 * every 50 ms to keep the animation going. Attaching restarts that loop and detaching stops it.
 * The two overlay bitmaps are static, so every bar shares them: they load lazily and are recycled
 * on detach only when DownloadProxy reports no active downloads.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.manager.DownloadProxy;

public class DownloadProgressBar extends ProgressBar {

    /**
     * How the bar's progress is shown: DOWNLOADING animates, QUEUING fills still, DEFAULT (paused
     * or other) uses the secondary fill.
     */
    public enum ProgressDownloadType {
        DEFAULT, DOWNLOADING, QUEUING
    }

    /**
     * Shared by all bars; loadBitmaps reloads each one whenever it is null or recycled.
     */
    private static Bitmap loadingBitmap;
    private static Bitmap coverBitmap;
    /**
     * Horizontal x of the sliding loadingBitmap, moved 3 px on each animated draw.
     */
    private int offset = 0;

    /**
     * True only for DOWNLOADING; it gates both the overlay and the 50 ms redraw loop in onDraw.
     */
    private boolean downloading = false;

    private Handler handler = new ProgressBarHandler(this);

    public DownloadProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundResource(R.drawable.appdownload_progressbar_bg);
        loadBitmaps();
        // applyDrawable keeps the old drawable's bounds, because a fresh drawable has empty bounds
        // until the next layout.
        applyDrawable(R.drawable.progress_bar_download);
    }

    public void setDownloadProgress(int percentage, ProgressDownloadType type)
    {
        // QUEUING also fills the primary bar but stays static, since only DOWNLOADING sets this
        // flag.
        downloading = (type == ProgressDownloadType.DOWNLOADING);
        
        if(isActiveType(type))
        {
            setProgress(percentage);
            // Only one of the two progress values is non-zero at a time: active states use primary
            // progress and DEFAULT uses secondary, so the other fill is cleared.
            setSecondaryProgress(0);
        }
        else
        {
            setSecondaryProgress(percentage);
            setProgress(0);
        }

        // While onDraw's what=1 message is queued, no extra invalidate is issued here.
        if(!handler.hasMessages(1))
        {
            invalidate();
        }
    }
    
    private boolean isActiveType(ProgressDownloadType type){
        if( type == ProgressDownloadType.DOWNLOADING || type == ProgressDownloadType.QUEUING){
            return true;
        }
        return false;
    }
    
    private void applyDrawable(int resId)
    {
        Rect oldBounds = getProgressDrawable().getBounds();
        setProgressDrawable(getContext().getResources().getDrawable(resId));
        getProgressDrawable().setBounds(oldBounds);
    }

    private void drawLoading(Canvas canvas)
    {
        int minWidth = 5;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = loadingBitmap.getWidth();
        int height = loadingBitmap.getHeight();

        // The highlight advances 3 px per draw and, once past the right edge, restarts fully
        // off-screen at -bitmap width.
        offset += 3;
        if (offset > getWidth())
        {
            offset = -width;
        }

        // Maps percent to pixels. For example, progress 40 on a 300 px bar gives 120. Progress 1
        // gives 3, which is raised to the 5 px minimum.
        int progressWidth = (int) (((double) getProgress()) / 100.0d * getWidth());
        if (progressWidth <= minWidth)
        {
            progressWidth = minWidth;
        }
        // Clips both bitmaps to the filled part, starting at x=2, so the overlay never spills past
        // the current progress.
        canvas.clipRect(new Rect(2, 0, progressWidth, getHeight()));

        canvas.drawBitmap(loadingBitmap, offset, 0, p);
        canvas.drawBitmap(coverBitmap, 0, -1.5f, p);
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!downloading)
            return;
        // Called before each animated draw because another bar's detach may have recycled the
        // shared bitmaps.
        loadBitmaps();
        if (loadingBitmap != null && !loadingBitmap.isRecycled() && coverBitmap != null && !coverBitmap.isRecycled())
        {
            drawLoading(canvas);
        }

        // Removing first keeps at most one pending what=1 message, however often onDraw runs.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    protected void onAttachedToWindow()
    {
        if (downloading)
        {
            handler.removeMessages(1);
            // Restarts the animation loop at once for a bar that comes back on screen
            // mid-download.
            handler.sendEmptyMessageDelayed(1, 0);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        handler.removeMessages(1);

        // The shared bitmaps are freed only when no download is active, since any other bar still
        // animating would otherwise reload them.
        if (DownloadProxy.getInstance().getActiveCount() == 0)
        {
            if (loadingBitmap != null)
            {
                loadingBitmap.recycle();
                loadingBitmap = null;
            }
            if (coverBitmap != null)
            {
                coverBitmap.recycle();
                coverBitmap = null;
            }
        }
        super.onDetachedFromWindow();
    }

    private void loadBitmaps()
    {
        if (loadingBitmap == null || loadingBitmap.isRecycled())
            loadingBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.loading);

        if (coverBitmap == null || coverBitmap.isRecycled())
            coverBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.loading_cover);
    }

}
