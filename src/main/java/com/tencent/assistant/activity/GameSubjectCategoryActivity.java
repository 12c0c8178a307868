/*
 * Lists game subject categories on top of GameListBaseActivity, using a SubjectCategoryEngine as
 * the loader and a SubjectItemAdapter for the list. The base onCreate calls initLoader before
 * initViews and then refreshList, which starts a load because the new adapter is empty. Load
 * results reach the activity through a callback registered in initLoader and removed in onDestroy.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.SubjectCategoryEngine;
import com.tencent.assistant.activity.callback.RefreshItemsCallback;
import com.tencent.assistant.activity.item.adapter.SubjectItemAdapter;

public class GameSubjectCategoryActivity extends GameListBaseActivity {

	public static void launch(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, GameSubjectCategoryActivity.class);
		if (ctx != null && ctx instanceof BaseActivity) {
			intent.putExtra("preActivityTagName", ((BaseActivity) ctx).getPageId());
		}
		if (ctx != null) {
			ctx.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only delegates; all setup happens in the base onCreate through the hooks below.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		// The adapter is built without the loader's data, unlike GameNeweastActivity, which builds
		// its adapter from the engine's card data.
		adapter = new SubjectItemAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void initLoader() {
		loader = new SubjectCategoryEngine();
		loader.addListener(dataListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loader.removeListener(dataListener);
	}

	@Override
	public void initTitle() {
		titleView.setTitle(getResources().getString(R.string.title_subject_category));
	}

	/**
	 * Initialized before the base onCreate runs initLoader, so addListener receives a non-null
	 * callback.
	 */
	RefreshItemsCallback dataListener = new SubjectCategoryLoadCallback(this);

	@Override
	public int getPageId() {
		return 2018;
	}

}
