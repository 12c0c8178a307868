/*
 * Lays out five rating rows from a fixed layout and fills each row's bar and count from lists by
 * index. The constructors build index-aligned id arrays, and initViews uses them to look up one
 * progress bar and one count view per row. setCounts and setProgresses then write entry i of their
 * list into row i. setProgresses also assigns each bar its own progress drawable, but only on the
 * first call that completes, which drawableSet records.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

import java.util.ArrayList;

public class CommentProgressBar extends RelativeLayout {
	private LayoutInflater inflater;
	private TextView[] textViews;
	private ProgressBar[] progressBars;
	private TextView[] countTextViews;
	private int[] textIds; // 对应TextViews
	private int[] barIds; // 对应progressBars
	private int[] progressDrawableIds; // 进度条绘制图片
	private int[] countIds; // 评论数量
	private ArrayList progressList; // 进度列表值
	private ArrayList countList; // 数量列表值
	private boolean drawableSet;
	/**
	 * Every per-row array has this length, and both setters read indexes 0 to barCount-1, so a
	 * list shorter than five entries throws IndexOutOfBoundsException.
	 */
	private static int barCount = 5; // 进度数量

	public CommentProgressBar(Context context, AttributeSet attributeSet, int style) {
		super(context, attributeSet, style);

		textViews = new TextView[barCount];
		progressBars = new ProgressBar[barCount];
		countTextViews = new TextView[barCount];

		textIds = new int[] { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5 };
		barIds = new int[] { R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5 };
		progressDrawableIds = new int[] { R.drawable.comment_progressbar1, R.drawable.comment_progressbar2, R.drawable.comment_progressbar3, R.drawable.comment_progressbar4, R.drawable.comment_progressbar5 };
		countIds = new int[] { R.id.count1, R.id.count2, R.id.count3, R.id.count4, R.id.count5 };

		progressList = new ArrayList();
		countList = new ArrayList();
		drawableSet = false;

		initViews(context);
	}

	public CommentProgressBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		textViews = new TextView[barCount];
		progressBars = new ProgressBar[barCount];
		countTextViews = new TextView[barCount];

		textIds = new int[] { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5 };
		barIds = new int[] { R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5 };
		progressDrawableIds = new int[] { R.drawable.comment_progressbar1, R.drawable.comment_progressbar2, R.drawable.comment_progressbar3, R.drawable.comment_progressbar4, R.drawable.comment_progressbar5 };
		countIds = new int[] { R.id.count1, R.id.count2, R.id.count3, R.id.count4, R.id.count5 };

		progressList = new ArrayList();
		countList = new ArrayList();
		drawableSet = false;

		initViews(context);
	}

	/**
	 * Each entry must be an Integer or the cast throws; the value is shown in decimal, so 12
	 * becomes "12".
	 */
	public void setCounts(ArrayList counts) {
		countList = counts;
		for (int i = 0; i < barCount; i++) {
			countTextViews[i].setText("" + ((Integer) counts.get(i)).intValue());
		}
	}

	public void setProgresses(ArrayList progresses) {
		progressList = progresses;
		for (int i = 0; i < barCount; i++) {
			// Bar i gets progressDrawableIds[i] once; after the first full pass drawableSet is
			// true and later calls only move the progress.
			if (!drawableSet) {
				progressBars[i].setProgressDrawable(getResources().getDrawable(progressDrawableIds[i]));
			}
			progressBars[i].setProgress((Integer) progresses.get(i));
		}
		drawableSet = true;
	}

	/**
	 * Inflating with this as the root attaches the layout to this view, so the lookups below
	 * search it; barIds and countIds must stay in row order to match.
	 */
	private void initViews(Context context) {
		this.inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.comment_detail_progress_layout, this);
		for (int i = 0; i < barCount; i++) {
			ProgressBar pb = (ProgressBar) view.findViewById(barIds[i]);
			progressBars[i] = pb;
		}
		for (int i = 0; i < barCount; i++) {
			TextView tv = (TextView) view.findViewById(countIds[i]);
			countTextViews[i] = tv;
		}
	}
}
