/*
 * Shows one picture fetched through ThumbnailManager. While it loads, there is a progress bar, a
 * simulated percentage, and an optional cached thumbnail or a placeholder, and a generated error
 * image can be shown on request. loadPic and loadPicWithThumb set picUrl and call loadBitmap,
 * which shows a cached bitmap at once or records the URL in pendingUrls. The request callbacks
 * accept only recorded URLs. While animating, they park the result in pendingResult or set
 * hasPendingLoad; otherwise they post message 0 with the request, or message 1, to the handler.
 * applyThumbnail drops any result whose URL no longer matches picUrl.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.pictureprocessor.DrawCallback;
import com.tencent.assistant.activity.pictureprocessor.DrawCallbackProgressBar;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

import java.util.ArrayList;

public class PicView extends LinearLayout implements DrawCallback, ThumbnailListener {
    /**
     * Told when the picture is tapped.
     */
    public interface OnPicViewListener {
        void onPicClick();
    }

    private String picUrl;
    private String thumbUrl;
    private Bitmap bitmap;
    /**
     * URLs requested by loadBitmap on a cache miss; the callbacks ignore requests for any other
     * URL.
     */
    private ArrayList pendingUrls;
    private LayoutInflater inflater;
    private AnimationImageView picImage;
    PicView.OnPicViewListener listener;
    DrawCallbackProgressBar progressBar;
    TextView progressText;
    Handler handler;
    private boolean loaded;
    /**
     * A completed request that arrived while animating; a later one overwrites an earlier one.
     */
    ThumbnailRequest pendingResult;
    /**
     * Set when a request failed while animating.
     */
    boolean hasPendingLoad;
    boolean animating;
    /**
     * The ceiling for the simulated percentage is this limit plus 10; progress starts at 50.
     */
    private float progressLimit;
    private float progress;

    private Animation.AnimationListener animationListener = new PicViewAnimationListener(this);

    public PicView(Context context) {
        super(context);
        this.pendingUrls = new ArrayList();
        this.handler = null;
        this.pendingResult = null;
        this.hasPendingLoad = false;
        this.animating = false;
        this.progressLimit = 90.0F;
        this.progress = 50.0F;
        this.context = context;
        this.initLayout();
    }

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingUrls = new ArrayList();
        this.handler = null;
        this.pendingResult = null;
        this.hasPendingLoad = false;
        this.animating = false;
        this.progressLimit = 90.0F;
        this.progress = 50.0F;
        this.context = context;
        this.initLayout();
    }

    private void initLayout() {
        this.inflater = LayoutInflater.from(this.getContext());
        this.initChildViews();
        this.initHandler();
    }

    private void initHandler() {
        this.handler = new PicViewMessageHandler(this);
    }

    /**
     * The bitmap field is updated even when the result's bitmap is null or recycled, but the views
     * switch from progress to picture only for a usable bitmap.
     */
    final void applyThumbnail(ThumbnailRequest result) {
        if(result != null && result.getUrl().equals(this.picUrl)) {

            Bitmap bitmap = result.bitmap;
            this.bitmap = bitmap;
            if(bitmap != null && !bitmap.isRecycled()) {
                this.loaded = true;
                this.picImage.setVisibility(0);
                this.picImage.setBitmap(bitmap);
                this.progressBar.setVisibility(8);
                this.progressText.setVisibility(8);
            }
        }

    }

    private void initChildViews() {
        View view = this.inflater.inflate(R.layout.show_pic_view_item, this);
        this.picImage = (AnimationImageView)view.findViewById(R.id.img);
        this.picImage.setScrollbarDrawable(this.getResources().getDrawable(R.drawable.wb_scrollbar));
        this.picImage.setWideScrollbarDrawable(this.getResources().getDrawable(R.drawable.wb_scrollbar_wide));
        this.progressBar = (DrawCallbackProgressBar)view.findViewById(R.id.img_progress);
        // The progress bar gets this view as its DrawCallback, whose onDrawn advances the
        // percentage.
        this.progressBar.setCallback(this);
        this.progressText = (TextView)view.findViewById(R.id.txt_progress);
        this.picImage.setOnClickListener(new PicViewClickListener(this));
        this.picImage.setAnimationListener(this.animationListener);
        this.progressText.setText(this.getResources().getString(R.string.is_connecting));
    }

    public void onViewReady() {
    }

    /**
     * A null listener keeps the previous one, and a null URL does nothing.
     */
    public void loadPic(String url, PicView.OnPicViewListener onPicViewListener) {
        if(onPicViewListener != null) {
            this.listener = onPicViewListener;
        }

        if(url != null) {
            this.picUrl = url;
            this.loadBitmap(url, null, 2);
        }

    }

    public void loadPicWithThumb(String url, String thumb, PicView.OnPicViewListener onPicViewListener) {
        if(onPicViewListener != null) {
            this.listener = onPicViewListener;
        }

        if(url != null) {
            this.picUrl = url;
            this.thumbUrl = thumb;
            this.loadBitmap(url, thumb, 2);
        }

    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void onReset() {
    }

    public void reset() {
        this.onReset();
    }

    /**
     * A cache hit is shown at once. On a miss the URL is recorded so thumbnailRequestCompleted will accept
     * its result, and progress is shown over a placeholder.
     */
    private void loadBitmap(String url, String thumb, int request) {
        // This view is passed as the ThumbnailListener for the full picture.
        this.bitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(url, request, this);
        if(this.bitmap != null) {
            this.loaded = true;
            this.picImage.setBitmap(this.bitmap);
            this.progressBar.setVisibility(8);
            this.progressText.setVisibility(8);
        } else {
            this.pendingUrls.add(url);
            this.progressBar.setVisibility(0);
            this.progressText.setVisibility(0);
            // show the thumbnail, if cached, while the full picture loads
            if(thumb != null) {
                // No listener is passed for the thumbnail, so only an already cached thumbnail is
                // used.
                Bitmap thumbBitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(thumb, request, null);
                if(thumbBitmap != null) {
                    this.picImage.setBitmap(thumbBitmap);
                    // Returning here keeps the thumbnail on screen instead of the placeholder.
                    return;
                }
            }

            try {
                this.picImage.setBitmap(BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.pic_defaule));
            } catch (Throwable e) {
                // A Throwable while decoding the placeholder, such as an out-of-memory error, is
                // caught, and NetworkStateManager clears its caches.
                NetworkStateManager.getInstance().clearCaches();
            }

        }
    }

    public void showBreakPic() {
        // Uses the image view's display size. createErrorBitmap returns null when that size is not
        // positive, when decoding fails, or when allocation throws.
        this.picImage.setBitmap(this.createErrorBitmap(this.picImage.getDisplayWidth(), this.picImage.getDisplayHeight(), R.drawable.appdetail_picbreak));
        this.progressBar.setVisibility(8);
        this.progressText.setVisibility(8);
    }

    @Override
    public void onDrawn() {
        // Adds a random step below 0.57 each time, but only while the sum stays under
        // progressLimit + 10, which is 100 by default. For example, at 99.8 a step of 0.3 is
        // skipped. The value is capped at 99.99 and shown as text such as 73.41%.
        if(this.progress >= 0.0F && this.progressLimit >= 0.0F) {
            float step = (float) (Math.random() * 0.57D);
            if(this.progress + step < this.progressLimit + 10.0F && this.progress < 100.0F) {
                this.progress += step;
            }

            if(this.progress >= 99.99F) {
                this.progress = 99.99F;
            }

            this.progressText.setText(String.format("%.2f", new Object[]{Float.valueOf(this.progress)}) + "%");
        }

    }

    public void startFrames(int[] frames) {
        // While animating, the request callbacks store their outcome instead of posting it to the
        // handler.
        this.animating = true;
        this.picImage.startFrames(frames);
    }

    public void setFrames(int[] frames) {
        this.picImage.setFrames(frames);
    }

    public boolean setAnimListener(Animation.AnimationListener animListener) {
        // Returns false when there is no image view, and otherwise the image view's own result.
        return this.picImage != null?this.picImage.playAnimation(animListener):false;
    }


    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest request) {
        if(this.pendingUrls.contains(request.getUrl())) {
            if(this.animating) {
                this.pendingResult = request;
            } else {
                this.handler.obtainMessage(0, request).sendToTarget();
            }
        }

    }

    @Override
    public void thumbnailRequestFailed(ThumbnailRequest request) {
        if(this.pendingUrls.contains(request.getUrl())) {
            if(this.animating) {
                this.hasPendingLoad = true;
            } else {
                this.handler.sendEmptyMessageDelayed(1, 0L);
            }
        }

    }

    /**
     * The height argument is replaced. For example, width 720 with a 200x150 image gives height
     * max(540, 150) + 100 = 640. The image is drawn at (260, 195), and the white text is centred
     * at x 360 with its baseline at 445 minus half its height.
     */
    private Bitmap createErrorBitmap(int width, int height, int resId) {
        Bitmap result = null;
        if(width > 0 && height > 0) {
            int bmpHeight = 0;
            int bmpWidth = 0;
            Bitmap bmp = null;
            Bitmap errorBitmap;
            try {
                bmp = BitmapFactory.decodeResource(this.getContext().getResources(), resId);
                // A resource that fails to decode yields null without anything being drawn.
                if(bmp == null) {
                    return result;
                }

                bmpWidth = bmp.getWidth();
                bmpHeight = bmp.getHeight();
                // 100px below the picture are left for the hint text
                height = Math.max(width * bmpHeight / bmpWidth, bmpHeight) + 100;
                errorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                NetworkStateManager.getInstance().clearCaches();
                errorBitmap = null;
            }

            if(errorBitmap != null) {
                Canvas canvas = new Canvas(errorBitmap);
                Paint paint = new Paint(1);
                canvas.drawBitmap(bmp, (width - bmpWidth) / 2, (height - bmpHeight - 100) / 2, paint);
                Paint textPaint = new Paint(1);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(35.0F);
                textPaint.setColor(-1);
                String text = this.getResources().getString(R.string.load_picture_failed);
                Rect textBounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                int textHeight = textBounds.bottom - textBounds.top;
                canvas.drawText(text, width / 2, (bmpHeight + height + 100) / 2 - textHeight / 2, textPaint);
                canvas.save(31);
                canvas.restore();
                result = errorBitmap;
            }
        }

        return result;
    }

    private Context context;
}
