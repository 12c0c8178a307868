/*
 * Shows the newest games on top of GameListBaseActivity. The loader is a GameListEngine of type 1,
 * and the adapter is an AppAdapter over that engine's card data. The base onCreate calls
 * initLoader before initViews, and the cast of loader in initViews relies on that order. The
 * adapter's UI listener follows resume and pause, while the data listener stays registered until
 * the activity is destroyed.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.GameListEngine;
import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.adapter.AppAdapter;

public class GameNeweastActivity extends GameListBaseActivity {
	public static void launch(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, GameNeweastActivity.class);
		if (ctx != null && ctx instanceof BaseActivity) {
			intent.putExtra("preActivityTagName", ((BaseActivity) ctx).getPageId());
		}
		if (ctx != null) {
			ctx.startActivity(intent);
		}
	}

	@Override
	public void initViews() {
		// loader is a GameListEngine here because initLoader, called earlier by the base onCreate,
		// created it.
		adapter = new AppAdapter(this, listView, ((GameListEngine) loader).getCardData());
		((AppAdapter) adapter).setSourceInfo(2020, -100, "03_");
		listView.setAdapter(adapter);
	}

	@Override
	public void initLoader() {
		loader = new GameListEngine(1);
		// dataListener is a field initializer, so it already exists when the base onCreate calls
		// this method.
		loader.addListener(dataListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		((AppAdapter) adapter).unregisterUIListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AppAdapter) adapter).registerUIListener();
		// Redraws the rows after the UI listener is registered again, because updates were not
		// received while paused.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loader.removeListener(dataListener);
	}

	@Override
	public void initTitle() {
		titleView.setTitle(getResources().getString(R.string.title_neweast));
	}

	LoadItemsCallback dataListener = new NeweastLoadCallback(this);

	@Override
	public int getPageId() {
		return 2020;
	}
}
