package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.DownloadProgressBar;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.LocalFileInfo;
import com.tencent.assistant.localres.LocalResManager2;
import com.tencent.assistant.localres.LocalResObserver;
import com.tencent.assistant.localres.LocalScanTask;
import com.tencent.assistant.localres.WifiFileScanner;
import com.tencent.assistant.utils.MemoryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The received files, in two sections, each under a title row: section 0 holds the files of this
 * session, newest first, keyed by transfer id; section 1 the files found in the Wi-Fi folders
 * (WifiFileScanner, scanner 7). A file of this session has fileType 0 while it is being received
 * and 1 once it is stored; its progress bar is tagged with its transfer id.
 */
public class WifiReceiveAdapter extends BaseAdapter implements LocalResObserver, View.OnClickListener {

	private static final int TYPE_TITLE = 0;

	private static final int TYPE_FILE = 1;

	private Context context;

	private LayoutInflater inflater;

	private WifiFileScanner scanner = null;

	private ReceiveAdapterListener listener = null;

	private ArrayList currentFiles = new ArrayList();

	private ArrayList earlierFiles = new ArrayList();

	/**
	 * transfer id -> sender's session id
	 */
	private HashMap senders = new HashMap();

	/**
	 * transfer id -> percent received
	 */
	private HashMap progress = new HashMap();

	private boolean autoLoad = true;

	private boolean active = false;

	private boolean loaded = false;

	public WifiReceiveAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		scanner = (WifiFileScanner) LocalResManager2.getInstance().getScanner(7);
		scanner.addListener(this);
	}

	public void setReceiveAdapterListener(ReceiveAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * With auto-load off, changes are shown only once the adapter is active.
	 */
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	public void setActive(boolean active) {
		this.active = active;
		if (this.active && !loaded) {
			refreshData();
		} else if (this.active) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Scans the Wi-Fi folders again for section 1.
	 */
	public void refreshData() {
		loaded = true;
		if (scanner != null) {
			scanner.startScan();
		}
	}

	/**
	 * A file offered by a peer, not received yet.
	 */
	public void addItem(String fileId, String fileName, String sender, String extension, long size) {
		LocalFileInfo info = new LocalFileInfo();
		info.localId = fileId;
		info.fileName = fileName;
		info.extension = extension;
		info.size = size;
		info.fileType = 0;
		info.imageType = WifiFileScanner.getTypeByExtension(extension);
		info.lastModified = System.currentTimeMillis();
		currentFiles.add(0, info);
		senders.put(fileId, sender);
		dataChanged();
	}

	/**
	 * Sets the state of a file of this session; with state 1 the file is stored at filePath.
	 */
	public void updateItemState(String fileId, String filePath, int state) {
		LocalFileInfo info = findCurrent(fileId);
		if (info == null) {
			return;
		}
		info.fileType = state;
		info.path = filePath;
		progress.remove(fileId);
		dataChanged();
	}

	/**
	 * Only remembered for the next binding; the caller updates a bar on screen itself.
	 */
	public void updateProgress(String fileId, long current, long total) {
		if (fileId == null) {
			return;
		}
		int percent = 0;
		if (total != 0) {
			percent = (int) (100 * current / total);
		}
		progress.put(fileId, Integer.valueOf(percent));
	}

	/**
	 * Drops a file of this session, e.g. when receiving it failed.
	 */
	public void removeItem(String fileId) {
		LocalFileInfo info = findCurrent(fileId);
		if (info == null) {
			return;
		}
		currentFiles.remove(info);
		senders.remove(fileId);
		progress.remove(fileId);
		dataChanged();
	}

	public void removeItem(int section, int position) {
		ArrayList list = section == 0 ? currentFiles : earlierFiles;
		if (position < 0 || position >= list.size()) {
			return;
		}
		LocalFileInfo info = (LocalFileInfo) list.remove(position);
		if (info.localId != null) {
			senders.remove(info.localId);
			progress.remove(info.localId);
		}
		dataChanged();
	}

	/**
	 * Drops the files of this session that the given sender had not finished sending.
	 */
	public void deleteItem(String sender) {
		boolean changed = false;
		Iterator it = currentFiles.iterator();
		while (it.hasNext()) {
			LocalFileInfo info = (LocalFileInfo) it.next();
			if (info.fileType != 1 && sender.equals(senders.get(info.localId))) {
				it.remove();
				senders.remove(info.localId);
				progress.remove(info.localId);
				changed = true;
			}
		}
		if (changed) {
			dataChanged();
		}
	}

	/**
	 * The number of files of this session.
	 */
	public int getBadgeCount() {
		return currentFiles.size();
	}

	/**
	 * The title of the section the given row belongs to, or null for a position past the list.
	 */
	public String getGroupTitle(int position) {
		int[] pos = locate(position);
		if (pos == null) {
			return null;
		}
		return getSectionTitle(pos[0]);
	}

	public void release() {
		listener = null;
		currentFiles.clear();
		earlierFiles.clear();
		senders.clear();
		progress.clear();
	}

	private LocalFileInfo findCurrent(String fileId) {
		if (fileId == null) {
			return null;
		}
		for (int i = 0; i < currentFiles.size(); i++) {
			LocalFileInfo info = (LocalFileInfo) currentFiles.get(i);
			if (fileId.equals(info.localId)) {
				return info;
			}
		}
		return null;
	}

	private void dataChanged() {
		if (autoLoad || active) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (listener != null) {
			listener.onItemCountChanged(this, currentFiles.size() + earlierFiles.size());
		}
	}

	private String getSectionTitle(int section) {
		return context.getString(section == 0 ? R.string.wifi_receive_group_current : R.string.wifi_receive_group_earlier);
	}

	/**
	 * Maps a row to {section, index}; index -1 is the section's title row. A section without files
	 * has no title row.
	 */
	private int[] locate(int position) {
		int row = position;
		if (currentFiles.size() > 0) {
			if (row <= currentFiles.size()) {
				return new int[] { 0, row - 1 };
			}
			row -= currentFiles.size() + 1;
		}
		if (earlierFiles.size() > 0 && row >= 0 && row <= earlierFiles.size()) {
			return new int[] { 1, row - 1 };
		}
		return null;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (currentFiles.size() > 0) {
			count += currentFiles.size() + 1;
		}
		if (earlierFiles.size() > 0) {
			count += earlierFiles.size() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] pos = locate(position);
		if (pos == null || pos[1] < 0) {
			return null;
		}
		return (pos[0] == 0 ? currentFiles : earlierFiles).get(pos[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int[] pos = locate(position);
		return (pos != null && pos[1] < 0) ? TYPE_TITLE : TYPE_FILE;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_FILE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] pos = locate(position);
		if (getItemViewType(position) == TYPE_TITLE) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wifi_receive_group, null);
			}
			((TextView) convertView.findViewById(R.id.group_title)).setText(getSectionTitle(pos[0]));
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifi_receive_item, null);
			convertView.setOnClickListener(this);
		}
		convertView.setTag(Integer.valueOf(position));
		LocalFileInfo info = (LocalFileInfo) getItem(position);
		TXImageView icon = (TXImageView) convertView.findViewById(R.id.wifi_receive_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.wifi_receive_item_name);
		TextView state = (TextView) convertView.findViewById(R.id.wifi_receive_item_state);
		DownloadProgressBar bar = (DownloadProgressBar) convertView.findViewById(R.id.wifi_receive_item_progress);
		// Audio covers are looked up by id, which received files do not have, so they keep the
		// default picture.
		String url = info.imageType == TXImageViewType.LOCAL_AUDIO_COVER ? null : info.path;
		icon.setImageUrl(url, getDefaultIcon(info.imageType), info.imageType);
		name.setText(info.fileName);
		bar.setTag(info.localId);
		if (info.fileType == 1) {
			state.setText(MemoryUtils.formatSizeM(info.size));
			bar.setVisibility(View.GONE);
		} else {
			state.setText(R.string.wifi_receiving);
			Integer percent = (Integer) progress.get(info.localId);
			bar.setDownloadProgress(percent == null ? 0 : percent.intValue(), DownloadProgressBar.ProgressDownloadType.DOWNLOADING);
			bar.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private int getDefaultIcon(TXImageViewType type) {
		if (type == TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL) {
			return R.drawable.pic_default_pic;
		}
		if (type == TXImageViewType.LOCAL_VIDEO_THUMBNAIL) {
			return R.drawable.pic_default_video;
		}
		if (type == TXImageViewType.LOCAL_AUDIO_COVER) {
			return R.drawable.pic_default_music;
		}
		return R.drawable.pic_default_app;
	}

	/**
	 * Only stored files are reported; a file still being received is ignored.
	 */
	@Override
	public void onClick(View view) {
		int position = ((Integer) view.getTag()).intValue();
		int[] pos = locate(position);
		LocalFileInfo info = (LocalFileInfo) getItem(position);
		if (info == null || info.fileType != 1 || listener == null) {
			return;
		}
		listener.onItemClick(pos[0], pos[1], info.path, info.fileName, info.extension);
	}

	/**
	 * Section 1 becomes the scanned files, recent ones first, without the files of this session.
	 */
	@Override
	public void onScanCompleted(LocalScanTask task, ArrayList items, boolean first) {
		if (task != scanner || items == null) {
			return;
		}
		ArrayList found = new ArrayList(items);
		found.addAll(scanner.getOldFiles());
		earlierFiles.clear();
		for (int i = 0; i < found.size(); i++) {
			LocalFileInfo info = (LocalFileInfo) found.get(i);
			if (!isCurrentPath(info.path)) {
				earlierFiles.add(info);
			}
		}
		dataChanged();
	}

	private boolean isCurrentPath(String path) {
		for (int i = 0; i < currentFiles.size(); i++) {
			LocalFileInfo info = (LocalFileInfo) currentFiles.get(i);
			if (path != null && path.equals(info.path)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDataChanged() {
	}
}
