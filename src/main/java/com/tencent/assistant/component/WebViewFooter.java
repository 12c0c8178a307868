/*
 * Footer bar inflated from webview_footer_layout, with back, forward and refresh buttons that
 * share one WebViewFooterClickListener built around this footer. Callers register an
 * IWebViewFooterListener and toggle whether the back and forward buttons are enabled.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;

public class WebViewFooter extends LinearLayout {
	
	private View backButton;
	private View forwardButton;
	private View refreshButton;
	/**
	 * Package-visible and null until setListener is called.
	 */
	IWebViewFooterListener listener;
	private Context context;

	public WebViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.webview_footer_layout, this);
		backButton = view.findViewById(R.id.webview_back_img);
		forwardButton = view.findViewById(R.id.webview_forward_img);
		refreshButton = view.findViewById(R.id.webview_fresh_img);
		backButton.setOnClickListener(clickListener);
		forwardButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Created by a field initializer, which runs before the constructor body, so it is non-null
	 * when initView attaches it to the three buttons.
	 */
	private OnClickListener clickListener = new WebViewFooterClickListener(this);
	public void setBackEnabled(boolean enable){
		backButton.setEnabled(enable);
	}
	
	public void setForwardEnabled(boolean enable){
		forwardButton.setEnabled(enable);
	}
	
	public void setListener(IWebViewFooterListener listener){
		this.listener = listener;
	}

	/**
	 * Told which footer button was tapped.
	 */
	public interface IWebViewFooterListener {
		void onBack();

		void onForward();

		void onRefresh();
	}
}
