package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.localres.LocalResObserver;
import com.tencent.assistant.localres.LocalScanTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the lists of local files to send. Items come from localResLoader's scans, or from
 * refreshData in subclasses without a scanner. Each item also has a send state: 0 idle, 1 being
 * sent, 3 sent; a cell's checkbox is ticked when the state is not 0.
 */
public abstract class WifiTransferMediaAdapter extends BaseAdapter implements LocalResObserver {

	protected Context context;

	protected ArrayList dataList = new ArrayList();

	/**
	 * Whether data changes are shown at once; false while the adapter is neither auto-loading nor
	 * active.
	 */
	protected boolean notifyOnChange = true;

	protected LocalScanTask localResLoader = null;

	private MediaAdapterListener listener = null;

	private boolean autoLoad = true;

	private boolean active = false;

	private boolean loaded = false;

	/**
	 * item -> send state
	 */
	private HashMap itemStates = new HashMap();

	/**
	 * send key -> item
	 */
	private HashMap keyItems = new HashMap();

	public WifiTransferMediaAdapter(Context context) {
		this.context = context;
	}

	protected abstract View createView();

	protected abstract void bindItem(View view, Object item, int index);

	public void setMediaAdapterListener(MediaAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts loading the items, by a scan when there is a scanner.
	 */
	public void loadData() {
		loaded = true;
		refreshData();
	}

	public void refreshData() {
		if (localResLoader != null) {
			localResLoader.startScan();
		}
	}

	/**
	 * With auto-load off, nothing is loaded or shown until setActive(true).
	 */
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
		notifyOnChange = this.autoLoad || active;
	}

	/**
	 * Activating loads the items the first time.
	 */
	public void setActive(boolean active) {
		this.active = active;
		notifyOnChange = autoLoad || this.active;
		if (this.active && !loaded) {
			loadData();
		} else if (this.active) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Forgets every send state and send key; the items stay.
	 */
	public void clearData() {
		itemStates.clear();
		keyItems.clear();
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	/**
	 * True while the item at that position is being sent or has been sent.
	 */
	public boolean isItemBusy(int position) {
		return getItemState(getItem(position)) != 0;
	}

	/**
	 * Records the send key of the item at that position and marks it as being sent.
	 */
	public void bindItemKey(String key, int position) {
		Object item = getItem(position);
		if (key == null || item == null) {
			return;
		}
		keyItems.put(key, item);
		itemStates.put(item, Integer.valueOf(1));
		notifyDataSetChanged();
	}

	/**
	 * Unknown keys are ignored.
	 */
	public void setItemState(String key, int state) {
		Object item = keyItems.get(key);
		if (item == null) {
			return;
		}
		itemStates.put(item, Integer.valueOf(state));
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		if (position < 0 || position >= dataList.size()) {
			return;
		}
		itemStates.remove(dataList.remove(position));
		notifyDataSetChanged();
	}

	private int getItemState(Object item) {
		Integer state = (Integer) itemStates.get(item);
		return state == null ? 0 : state.intValue();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (listener != null) {
			listener.onMediaCountChanged(this, getCount());
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= dataList.size()) {
			return null;
		}
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView();
		}
		Object item = getItem(position);
		bindItem(convertView, item, position);
		ImageView checkbox = (ImageView) convertView.findViewById(R.id.gridview_item_checkbox);
		if (checkbox != null) {
			checkbox.setImageResource(getItemState(item) == 0 ? android.R.drawable.checkbox_off_background
					: android.R.drawable.checkbox_on_background);
		}
		return convertView;
	}

	/**
	 * The first batch of a scan replaces the items, later batches are appended.
	 */
	@Override
	public void onScanCompleted(LocalScanTask task, ArrayList items, boolean first) {
		if (task != localResLoader || items == null) {
			return;
		}
		if (first) {
			dataList.clear();
		}
		dataList.addAll(items);
		if (notifyOnChange) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void onDataChanged() {
		if (listener != null) {
			listener.onDataChanged();
		}
	}
}
