package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Installed apps of the app manager, in the groups "used_less", "recent_installed" and
 * "installed", always in that order; groups missing from the data are left out. Each row shows the
 * app's name and size and an uninstall button, which reads "uninstalling" on the row of the
 * current package.
 */
public class GroupedAppAdapter extends BaseExpandableListAdapter {

	private static final String[] groupKeys = { "used_less", "recent_installed", "installed" };
	private static final int[] groupNames = { R.string.installed_group_used_less,
			R.string.installed_group_recent, R.string.installed_group_installed };

	Context context;
	private LayoutInflater inflater;
	private ArrayList<Integer> groups = new ArrayList<Integer>();
	private ArrayList<List> groupApps = new ArrayList<List>();
	private ListViewScrollListener scrollListener;
	private String currentPackage;

	public GroupedAppAdapter(Context context, Map groupData, View listView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setGroupData(groupData);
	}

	/**
	 * The size views of the rows deliver their late sizes through it, so they wait while the list
	 * scrolls.
	 */
	public void setScrollListener(ListViewScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Maps a group key to its list of SimpleAppModel. Null or empty lists give no group.
	 */
	public void setGroupData(Map groupData) {
		groups.clear();
		groupApps.clear();
		if (groupData != null) {
			for (int i = 0; i < groupKeys.length; i++) {
				List apps = (List) groupData.get(groupKeys[i]);
				if (apps != null && apps.size() > 0) {
					groups.add(i);
					groupApps.add(apps);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The group's name with its app count, e.g. "已安装（12）"; "" for a group that does not exist.
	 */
	public String getGroupTitle(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= groups.size()) {
			return "";
		}
		return context.getString(groupNames[groups.get(groupPosition)]) + "（" + getChildrenCount(groupPosition) + "）";
	}

	/**
	 * The package being uninstalled now, or null when none is.
	 */
	public void setCurrentPackage(String packageName) {
		this.currentPackage = packageName;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupApps.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupApps.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupApps.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.installed_app_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.group_title)).setText(getGroupTitle(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.installed_app_item, null);
		}
		SimpleAppModel model = (SimpleAppModel) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.app_name_txt)).setText(model.appName);
		LocalPkgSizeTextView sizeView = (LocalPkgSizeTextView) convertView.findViewById(R.id.app_size);
		sizeView.setInvalidater(scrollListener);
		sizeView.updateSize(model.packageName, model.localSize);
		Button uninstallButton = (Button) convertView.findViewById(R.id.uninstall_button);
		// Only one uninstall runs at a time; its row shows the state and takes no second tap.
		boolean uninstalling = model.packageName != null && model.packageName.equals(currentPackage);
		uninstallButton.setText(uninstalling ? R.string.uninstalling : R.string.menu_uninstall);
		uninstallButton.setEnabled(!uninstalling);
		uninstallButton.setOnClickListener(new GroupedAppUninstallClickListener(this, model));
		return convertView;
	}
}
