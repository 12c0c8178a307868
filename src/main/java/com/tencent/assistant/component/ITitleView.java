package com.tencent.assistant.component;

import android.app.Activity;

/**
 * A page's title bar, either the top navigation bar of the main tabs (with the search box) or the
 * second-level bar with a back button. Pages talk to whichever one they got through this
 * interface; each bar acts on the calls that make sense for it and ignores the others.
 */
public interface ITitleView
{
	void setTitle(String title);

	default void setTitle(int resStrId)
	{
	}

	/**
	 * The top bar keeps this as the type of the hot word it shows.
	 */
	default void setTitleRes(int titleId)
	{
	}

	default void setSubtitle(String subtitle)
	{
	}

	default void setTitleNumber(String title)
	{
	}

	/**
	 * Binds the bar to the page whose back button and navigation it serves.
	 */
	default void bindActivity(Activity activity)
	{
		setActivity(activity);
	}

	default void setActivity(Activity activity)
	{
	}

	/**
	 * Called when the page comes to the front, to bring the bar's state up to date.
	 */
	default void resetTitle()
	{
	}

	/**
	 * Called when the page goes to the back.
	 */
	default void initialize()
	{
	}

	default void release()
	{
	}

	default void onBackPressed()
	{
	}

	default void setBackVisible(boolean visible)
	{
	}

	default void setHome(boolean isHome)
	{
	}

	default void hideRightButton()
	{
	}

	default void showDownloadButton()
	{
	}

	default void refreshDownloadButton()
	{
	}

	default void updateDownloadNumber()
	{
	}
}
