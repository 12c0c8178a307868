/*
 * Opens a context popup for one row of the update list on long press. Each bound row gets its own
 * instance holding the adapter, model, positions and view holder. The popup buttons it creates
 * read these back through their parent field. The popup is stored on the adapter, so only the
 * latest one stays referenced and other code can dismiss it.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.ViewUtils;

class AppLongClickListener implements View.OnLongClickListener {
	final AppUpdateAdapter adapter;
	final SimpleAppModel model;
	/**
	 * Holds the group position passed by bindChildView; together with position it feeds
	 * getSlotTag.
	 */
	final int groupType;
	final int position;
	final AppItemViewHolder holder;

	AppLongClickListener(final AppUpdateAdapter adapter,
			final SimpleAppModel model, final int groupType,
			final int position, final AppItemViewHolder holder) {
		this.adapter = adapter;
		this.model = model;
		this.groupType = groupType;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(final View view) {
		// Every long press is counted on the shared statistics action, whichever popup follows.
		this.adapter.statAction.longPressCount += 1L;
		// Closes a popup still open from an earlier row before the field is replaced.
		if (adapter.popupWindow != null)
			adapter.popupWindow.dismiss();
		final AppConst.AppState appState = AppDataProcessor
				.getAppState(this.model);
		// Uninstall is only offered while no download or install is running
		if (appState != AppConst.AppState.DOWNLOADING
				&& appState != AppConst.AppState.DOWNLOADED
				&& appState != AppConst.AppState.INSTALLING)
			adapter.popupWindow = new AppInfoPopupWindowBuilder(
					adapter.context, 162, 60).addButton(
					adapter.context.getResources().getString(
							R.string.menu_view_detail),
					new NormalDetailClickListener(this))
					.addButton(
							adapter.context.getResources().getString(
									R.string.menu_uninstall),
							new UninstallClickListener(
									this)).build();
		else
			adapter.popupWindow = new AppInfoPopupWindowBuilder(
					adapter.context, 100, 60).addButton(
					adapter.context.getResources().getString(
							R.string.menu_view_detail),
					new ActiveDetailClickListener(this))
					.build();
		// The popup title is the row's slot tag, the same value its buttons report.
		adapter.popupWindow.title = adapter
				.getSlotTag(this.groupType, this.position);
		adapter.popupWindow.show(this.holder.rootView,
				ViewUtils.dip2px(adapter.context, -20.0f),
				ViewUtils.dip2px(adapter.context, 13.0f));
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
