package com.tencent.assistant.component;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands taps on the list dialog's rows to the view.
 */
class ListDialogItemClickListener implements AdapterView.OnItemClickListener {
	final ListDialogView view;

	ListDialogItemClickListener(ListDialogView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		view.onItemClick(parent, v, position, id);
	}
}
