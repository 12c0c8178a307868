/*
 * A search title bar built from one inflated layout holding an input field, a search area, a back
 * area and a cancel area. Each setter hands its listener to one of those views. A null check skips
 * any view the layout did not provide.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;

public class SearchTitleView extends LinearLayout{
	
	private Context context;
	private RelativeLayout searchLayout;
	private View backLayout;
	private View cancelLayout;
	EditText inputView;
	/**
	 * Default click handler on the input field, holding this view. setInputClickListener replaces
	 * it, because a view keeps only one click listener.
	 */
	private OnClickListener inputClickListener = new SearchTitleFocusListener(this);
	
	
	public View getClearButton()	{
		return cancelLayout;
	}
	
	public EditText getEditText()	{
		return inputView;
	}
	
	public SearchTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	private void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View rootView = layoutInflater.inflate(R.layout.search_navigation_layout, this);
		inputView = (EditText)rootView.findViewById(R.id.input_img);
		inputView.setOnClickListener(inputClickListener);
		searchLayout = (RelativeLayout)rootView.findViewById(R.id.search_layout);
		backLayout = (View)rootView.findViewById(R.id.back_layout);
		cancelLayout = (View)rootView.findViewById(R.id.cancel_layout);;
	}
	
	/**
	 * Forwards to the input field, so the listener sees keys only while that field has focus, and
	 * this layout itself gets no key listener.
	 */
	@Override
	public void setOnKeyListener(OnKeyListener l) {
		inputView.setOnKeyListener(l);
	}

	public void setSearchLayoutClickListener(View.OnClickListener l)
	{
		if(searchLayout != null)
		{
			searchLayout.setOnClickListener(l);
		}
	}
	
	
	public void setBackClickListener(View.OnClickListener l)
	{
		if(backLayout != null)
		{
			backLayout.setOnClickListener(l);
		}
	}
	
	/**
	 * Adds rather than replaces, so each call puts one more watcher on the field.
	 */
	public void addInputTextWatcher(TextWatcher textWatcher)
	{
		if(inputView != null)
		{
			inputView.addTextChangedListener(textWatcher);
		}
	}
	
	public void setInputClickListener(View.OnClickListener l)
	{
		if(inputView != null)
		{
			inputView.setOnClickListener(l);
		}
	}
	
	public void setCancelClickListener(View.OnClickListener l)
	{
		if(cancelLayout != null)
		{
			cancelLayout.setOnClickListener(l);
		}
	}

}
