/*
 * Builds the About screen: it fills the version, update-time and channel labels, hides the policy
 * link when no terms-and-privacy URL is configured, and hides the contact block when the website,
 * hotline and group strings are all empty. onCreate reads the URL into the static channelId before
 * initViews runs, and the visibility check on policyView comes after initViews, because that view
 * is only looked up there. Click and long-click handling for the logo, the policy link and the
 * declaration text is handed to separate listener classes that receive this activity.
 * showLowVersionDialog is not called from the code shown here; it is left for those listeners to
 * invoke.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.utils.DialogUtils;

import app.tencent.assistant.ChannelSettings;

public class AboutActivity extends BaseActivity
{
	private TextView versionView;
	private TextView updateTimeView;
	Context context;
	private TextView policyView;

	private ImageView logoView;
	private SecondNavigationTitleView titleView;
	int index;
	/**
	 * Static, so the URL read in the latest onCreate is shared by every instance of this activity.
	 */
	static String channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		channelId = ChannelSettings.getTermsAndPrivacyUrl();
		setContentView(R.layout.channel_activity_about);
		context = this;
		initViews();
		
		// An empty or null URL hides the link entirely (GONE, so it takes no space) rather than
		// leaving it visible with nothing to open.
		if (TextUtils.isEmpty(channelId))
		{
			policyView.setVisibility(View.GONE);
		}
		else
		{
			policyView.setVisibility(View.VISIBLE);
		}
		
		TextView content = (TextView) findViewById(R.id.about_declare_content);
		// The declaration view is null-checked because some layouts may not contain it; the text
		// inserts the company name into the declaration format string.
		if (content != null)
		{
			content.setText(getString(R.string.about_declare_content, getString(R.string.company_name)));
			content.setOnClickListener(new DevSettingClickListener(this));
		}
	}
	
	private void initTitleBar()
	{
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.bindActivity(this);
		titleView.setTitle(getString(R.string.about_title));
		// The title bar is bound and titled before release is called on it.
		titleView.release();
	}

	private void initViews()
	{
		initTitleBar();
		logoView = (ImageView) findViewById(R.id.about_logo);
		logoView.setOnClickListener(new AboutActivityClickListener(this));
		logoView.setOnLongClickListener(new AboutLongClickListener(this));

		versionView = (TextView) findViewById(R.id.about_version);
		String v = Global.getAppVersionName();
		versionView.setText(String.format(getString(R.string.about_ver), v));

		updateTimeView = (TextView) findViewById(R.id.about_update_time);
		updateTimeView.setText(String.format(getString(R.string.about_update_time), Global.getBuildTime()));

		policyView = (TextView) findViewById(R.id.about_policy);
		policyView.setOnClickListener(new AboutLinkClickListener(this));

		
		TextView channel  = (TextView) findViewById(R.id.channel_about_channel);
		 // Null-checked like the declaration text, because the channel label may be absent from
		 // the layout.
		 if(channel != null ){
			 channel.setText(String.format(getString(R.string.channel_about_channel), Global.getChannelId()));
		 }
		
		
		// This replaces the build-time text set a few lines above, so the screen ends up showing
		// the channel's update-date string.
		updateTimeView.setText(String.format(getString(R.string.about_update_time),
				getString(R.string.channel_about_update_data)));
		
		// The contact block and its divider are hidden only when all three strings are empty; if
		// any one of them has text, both stay visible.
		if( TextUtils.isEmpty(getString(R.string.channel_about_website)) && TextUtils.isEmpty(getString(R.string.channel_about_hotline)) && TextUtils.isEmpty(getString(R.string.channel_about_qq_group)))
		{
			findViewById(R.id.channel_contact_info).setVisibility(View.GONE);
			findViewById(R.id.channel_contact_info_split).setVisibility(View.GONE);
		}
	}

	
	final void showLowVersionDialog()
	{
		AboutActivityListener listener = new AboutActivityListener(this);
		// The listener is itself an ActionDialogItem, so it carries the dialog text and also
		// handles the button press.
		ActionDialogItem item = listener;
		item.title = getString(R.string.ver_low_tips_title);
		item.summary = Global.getLowVersionTips();
		item.label = getString(R.string.ver_low_tips_ok);
		DialogUtils.show1BtnDialog(item);
	}
}
