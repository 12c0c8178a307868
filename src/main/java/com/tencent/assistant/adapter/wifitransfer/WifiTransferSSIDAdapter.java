/*
 * Feeds a list view with Wi-Fi scan results: setData copies them into dataList, clearData empties
 * it, and getView writes into each row the name that SsidFilter.parseUserName returns for the
 * result's SSID.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.wifihotspot.wifi.SsidFilter;

import java.util.ArrayList;

/**
 * The transfer hotspots found by the last scan, as ScanResult; each row shows the name of the
 * hotspot's owner.
 */
public class WifiTransferSSIDAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList dataList = new ArrayList();

	public WifiTransferSSIDAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list with a copy of the given results.
	 */
	public void setData(ArrayList scanResults) {
		// Clearing before the null check makes setData(null) empty the list just as clearData
		// does.
		dataList.clear();
		if (scanResults != null) {
			dataList.addAll(scanResults);
		}
		// Every change to dataList is followed by a notify so the list view redraws its rows.
		notifyDataSetChanged();
	}

	public void clearData() {
		dataList.clear();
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
		// The position is the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifitransfer_ssid_item, null);
		}
		ScanResult result = (ScanResult) getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.wifitransfer_ssid_item_name);
		// The row shows the parsed name, not the raw SSID.
		name.setText(SsidFilter.parseUserName(result.SSID));
		return convertView;
	}
}
