/*
 * A search header with a search text, a tips text and six hot-word slots filled from a list.
 * initViews inflates the layout into this view. setHotWords and setHotWordClickListener then look
 * up each slot by id from rootView.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;

public class SearchHotWordsView extends RelativeLayout{
	
	private TextView searchText;
	private TextView searchTipsText;
	
	private int[] hotWordIds = new int[] {
			R.id.hot_words_1,
			R.id.hot_words_2,
			R.id.hot_words_3,
			R.id.hot_words_4,
			R.id.hot_words_5,
			R.id.hot_words_6
	};
	
	/**
	 * Must not exceed hotWordIds.length, since both loops index that array up to this count.
	 */
	private int hotWordCount = 6;
	
	private Context context;
	private LayoutInflater inflater;
	private View rootView;
	
	public SearchHotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		initViews();
	}
	
	public SearchHotWordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initViews() {
		rootView = (View) inflater.inflate(R.layout.search_hotwords_layout, this);
		searchText = (TextView)rootView.findViewById(R.id.search_text);;
		searchTipsText = (TextView)rootView.findViewById(R.id.search_text_tips);
	}
	
	/**
	 * 设置热词
	 * @param words
	 */
	public void setHotWords(ArrayList words)
	{
		TextView tv;
		for(int i=0; i<hotWordCount; i++)
		{
			tv = (TextView)rootView.findViewById(hotWordIds[i]);
			// Each slot gets the tag "05_" plus parseSlotId of its 1-based position, whether or
			// not it shows a word.
			tv.setTag(R.id.tma_st_slot_tag, "05_" + TextUtil.parseSlotId(i + 1));
			// Slots past the end of the list turn INVISIBLE and keep their space, so with four
			// words slots 5 and 6 are hidden. Each element must be a String, and a null list
			// throws.
			if(words.size() <= i){
				tv.setVisibility(View.INVISIBLE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(((String) words.get(i)).toString());
			}
		}
	}
	
	public TextView getSearchText()
	{
		return searchText;
	}
	
	public TextView getSearchTipsText()
	{
		return searchTipsText;
	}
	
	public void setHotWordClickListener(View.OnClickListener l)
	{
		TextView tv;
		for(int i=0; i<hotWordCount; i++)
		{
			tv = (TextView)rootView.findViewById(hotWordIds[i]);
			tv.setOnClickListener(l);
		}
	}
	
	
}
