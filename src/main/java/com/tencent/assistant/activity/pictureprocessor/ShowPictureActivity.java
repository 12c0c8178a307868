/*
 * Full-screen picture viewer. onCreate reads the URL list, thumbnails, start position and image
 * positions from the launching intent, wires them into a PicturePagerAdapter and MyViewPager, then
 * fades a cover view in. PicturePageChangeListener pushes page changes back into currentIndex,
 * tipsView and currentUrl. finish() starts a fade-out whose end callback performs the real finish,
 * and key presses are swallowed while an animation runs. With no URLs in the intent the activity
 * shows a toast and finishes, and setupViews and startFadeIn skip their work.
 */
package com.tencent.assistant.activity.pictureprocessor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.PicturePagerAdapter;
import com.tencent.assistant.component.MyViewPager;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.StrinptTipsView;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity  implements Animation.AnimationListener{
	ArrayList picUrls;
	private List thumbnails = new ArrayList();
	private int startPos = 0;
	int currentIndex;
	private String currentUrl;
	private ArrayList imagePositions = new ArrayList();

	private MyViewPager viewPager;
	StrinptTipsView tipsView;
	PicturePagerAdapter adapter;
	private View cover;
	private boolean isAnimating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pic_view);
		adapter = new PicturePagerAdapter(this);
		// loadIntent must run before setupViews, because setupViews checks picUrls and uses the
		// startPos and thumbnails that loadIntent fills.
		loadIntent(this.getIntent());
		setupViews();
		startFadeIn();
	}

	private void loadIntent(Intent intent) {
		ArrayList<String> urls = intent.getStringArrayListExtra("picUrls");
		// Even with no URLs, picUrls is set to an empty list rather than left null, so onDestroy's
		// loop over it runs zero times; finish is called here before any view is looked up.
		if (urls == null || urls.size() <= 0) {
			picUrls = new ArrayList();
			Toast.makeText(this, R.string.no_picture_to_show,
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			picUrls = urls;
			startPos = intent.getIntExtra("startPos", 0);
			// An out-of-range startPos falls back to the first URL; e.g. startPos 5 with 3 URLs
			// picks the URL at index 0.
			if(startPos < picUrls.size())
			    currentUrl = (String) picUrls.get(startPos);
			else
			    currentUrl = (String) picUrls.get(0);
			ArrayList<String> thumbs = intent
					.getStringArrayListExtra("thumbnails");
			if(thumbs != null)
				thumbnails.addAll(thumbs);
			// The whole int array is stored as one element of imagePositions, and that element is
			// null when the extra is absent.
			imagePositions.add(intent.getIntArrayExtra("imagePos"));
			adapter.setImagePositions(imagePositions);
			// startPos is read again because syncStartPos rewrites it to the index of the URL
			// matching currentUrl; with 3 URLs and startPos 5 it becomes 0.
			startPos = intent.getIntExtra("startPos", 0);
			syncStartPos();
			adapter.setStartIndex(startPos);
		}
	}

	private void setupViews() {
		if(picUrls == null || picUrls.size()==0){
			return;
		}
		tipsView = (StrinptTipsView)this.findViewById(R.id.point);
		cover = this.findViewById(R.id.cover);
		viewPager = (MyViewPager) this.findViewById(R.id.myViewPager);
		viewPager.setAdapter(adapter);
		adapter.setPictures(picUrls, thumbnails);
		adapter.setCloseListener(new PictureFinishListener(this));
		viewPager.setOnPageChangeListener(new PicturePageChangeListener(this));
		viewPager.setCurrentItem(startPos);
		if (picUrls != null) {
			tipsView.setIndicator(picUrls.size(), startPos);
		}
	}

	void fetchUrlAt(int index){
		currentUrl = adapter.getUrl(index);
	}
	
	private void syncStartPos() {
		if(picUrls != null && currentUrl != null) {
			// The first equal URL wins, so with the same URL at indexes 0 and 2 and startPos 2,
			// startPos becomes 0.
			for(int i=0; i<picUrls.size(); i++) {
			    String url = (String)picUrls.get(i);
				if(currentUrl.equals(url)) {
					startPos = i;
					break;
				}
			}
		}
		// currentIndex starts at the synced startPos, so a finish before any page change reports
		// that page.
		currentIndex = startPos;
	}

	@Override
	public void finish() {
		// The fade-out starts first; when handleFinish returns true the close is left to the
		// fade-out, whose onAnimationEnd calls super.finish.
		this.startFadeOut();
		if(!adapter.handleFinish(this, currentIndex)) {
            super.finish();
		}
	}

	private void startFadeIn() {
		if(picUrls == null || picUrls.size()==0){
			return;
		}
		// The cover fades from transparent to opaque over 500 ms; cover is only looked up in
		// setupViews, which returns early on the same empty-list check made above.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		cover.startAnimation(animation);
		cover.setVisibility(View.VISIBLE);
	}

	private void startFadeOut() {
		// the cover is not set up when there were no pictures to show
		if (cover == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		// 350 ms fade with this activity as listener, so onAnimationStart and onAnimationEnd drive
		// isAnimating and the final super.finish.
		animation.setDuration(350);
		animation.setAnimationListener(this);
		cover.startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		isAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Calls Activity.finish directly rather than the overridden finish, so no second fade-out
		// starts.
		cover.setVisibility(View.GONE);
		isAnimating = false;
        super.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
    public void onDestroy(){
	    if (viewPager != null) {
	        // Walks the pager's children from last to first and resets each PicView.
	        for(int i=viewPager.getChildCount()-1; i>=0; i--) {
	            View child = viewPager.getChildAt(i);
	            if(child instanceof PicView) {
	                ((PicView) child).onReset();
	            }
	        }
	    }
	    // Requests each URL's thumbnail with type 2; picUrls is non-null here because loadIntent
	    // assigns it on both branches.
	    for(String url : (ArrayList<String>) picUrls) {
	        ThumbnailManager.getInstance().getThumbnail(url, 2);
	    }
	    super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a fade runs, every key, Back included, is consumed, so a second finish cannot
		// start mid-animation.
		if(isAnimating) {
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
