/*
 * Provides the bottom download bar with a progress bar, an action button, floating status text, a
 * size-info block and a QQ authorisation entry. Taps on the progress bar, the button and the auth
 * layout go to one DownloadBarClickListener holding this bar. Outside state changes arrive through
 * the listener from getStateListener. The click and state methods forward to the
 * AppDetailController given to setDownloadListener and do nothing while none is set.
 * showFloatingText and showSizeInfo each show their own block and hide the other.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.appdetail.button.AppDetailController;
import com.tencent.assistant.component.appdetail.button.AppdetailStateListener;
import com.tencent.assistant.utils.ViewUtils;

public class AppdetailDownloadBar extends RelativeLayout {
	private Context context;
	ProgressBar progressBar;
	Button actionButton;
	TextView floatingTxt;
	private View updateSizeInfo;
	private TextView sizeTipsTxt;
	private TextView sumSizeTxt;
	private TextView slimSizeTxt;
	ViewGroup tipsView;
	LinearLayout qqAuthLayout;
	TextView qqAuthTxt;

	/**
	 * Both listeners are built with this bar and can reach its package-visible views and
	 * downloadListener.
	 */
	private OnClickListener clickListener = new DownloadBarClickListener(this);
	private AppdetailStateListener stateListener = new DownloadBarStateListener(this);
	AppDetailController downloadListener;

	public AppdetailDownloadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.appdetail_download_bar, this);

		// The bar's background is set here, after the child views are inflated.
		setBackgroundDrawable(getResources().getDrawable(R.drawable.appdetail_bg_download));

		progressBar = (ProgressBar) findViewById(R.id.appdetail_progress_bar);
		progressBar.setOnClickListener(clickListener);
		actionButton = (Button) findViewById(R.id.appdetail_progress_btn);
		actionButton.setOnClickListener(clickListener);
		floatingTxt = (TextView) findViewById(R.id.appdetail_floating_txt);

		updateSizeInfo = (ViewGroup)findViewById(R.id.app_updatesizeinfo);
		sizeTipsTxt = (TextView) findViewById(R.id.app_size_tips);
		sumSizeTxt = (TextView) findViewById(R.id.app_size_sumsize);
		slimSizeTxt = (TextView) findViewById(R.id.app_size_slimsize);
		tipsView = (ViewGroup)findViewById(R.id.two_btn_auth);
		qqAuthLayout = (LinearLayout) findViewById(R.id.qq_auth);
		qqAuthTxt = (TextView) findViewById(R.id.qq_auth_txt);
		qqAuthLayout.setOnClickListener(clickListener);
	}

	public void clickQqAuth(){
		// This goes through performClick, so a programmatic request runs the same click listener
		// as a real tap.
		qqAuthLayout.performClick();
	}
	public void setDownloadListener(AppDetailController l) {
		this.downloadListener = l;
	}

	public void notifyStateChanged(boolean hasTouch, AppState appState, String pkgName, int onclickTimes) {
		if (downloadListener != null) {
			// Forwards the touch flag, app state, package name and click count unchanged to the
			// controller.
			downloadListener.updateState(hasTouch, appState, pkgName, onclickTimes);
		}
	}

	public void setProgress(int progress, int secondaryProgress) {

		// Progress and secondary progress are set together, followed by a redraw request.
		if (progressBar != null) {
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(secondaryProgress);
			invalidate();
		}
	}

	public void showFloatingText(String text, int iconResId) {

		// Empty text changes nothing, so whichever block was showing stays visible.
		if (!TextUtils.isEmpty(text) && floatingTxt != null) {
			floatingTxt.setVisibility(View.VISIBLE);
			updateSizeInfo.setVisibility(View.GONE);
			floatingTxt.setText(text);

			// An icon is attached only for a positive resource id. Its bounds are set to its
			// minimum size because setCompoundDrawables draws a drawable with the bounds it
			// already has. For any other id, the icon and padding are cleared so an earlier icon
			// does not remain.
			if (iconResId > 0) {
				Drawable drawable = context.getResources().getDrawable(iconResId);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				floatingTxt.setCompoundDrawables(drawable, null, null, null);
				floatingTxt.setCompoundDrawablePadding(ViewUtils.getSpValueInt(10));
			}
			else{
				floatingTxt.setCompoundDrawables(null, null, null, null);
				floatingTxt.setCompoundDrawablePadding(0);
			}
		}
	}

	public void showSizeInfo(String sizeInfoTips, String sumInfo, String slimInfo) {

		// Both the tips and the total size must be non-empty; slimInfo is shown as given, even
		// when empty.
		if (!TextUtils.isEmpty(sizeInfoTips) && floatingTxt != null && !TextUtils.isEmpty(sumInfo)) {
			floatingTxt.setVisibility(View.GONE);
			updateSizeInfo.setVisibility(View.VISIBLE);
			sizeTipsTxt.setText(sizeInfoTips);
			sumSizeTxt.setText(sumInfo);
			slimSizeTxt.setText(slimInfo);
		}
	}

	public void onDownloadClick() {
		if (downloadListener != null) {
			downloadListener.onStart();
		}
	}

	public void onPauseClick() {
		if (downloadListener != null) {
			downloadListener.onStop();
		}
	}

	public void onCancelClick() {
		if (downloadListener != null) {
			downloadListener.onDestroy();
		}
	}
	public void notifyAction(int action){
		if (downloadListener != null) {
			downloadListener.setPageStatus(action);
		}
	}
	public AppdetailStateListener getStateListener() {
		// Every call returns the same listener instance, created with the bar.
		return stateListener;
	}
}
