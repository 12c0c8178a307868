/*
 * Feeds a list view with session users: setData fills dataList, getCount and getItem read it, and
 * getView inflates or reuses a row and writes the user's device model into its name view.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

/**
 * The users in the session, as UserInfo; each row shows the user's device model.
 */
public class WifiTransferOnlineUserListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList dataList = new ArrayList();

	public WifiTransferOnlineUserListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list with a copy of the given users.
	 */
	public void setData(ArrayList users) {
		// Clearing before the null check means setData(null) leaves an empty list rather than the
		// old users.
		dataList.clear();
		if (users != null) {
			dataList.addAll(users);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a position from 0 to getCount()-1; ArrayList.get throws for any other.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so a row's id changes when the list before it changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in; the name view is looked
			// up again on every call.
			convertView = inflater.inflate(R.layout.wifitransfer_online_user_item, null);
		}
		UserInfo user = (UserInfo) getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.wifitransfer_online_user_item_name);
		name.setText(user.deviceModel);
		return convertView;
	}
}
