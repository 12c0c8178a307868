/*
 * Backs an expandable list of apps with pending updates, split into a recommended group and an
 * other group. setData stores or merges the model list into appModels. It then files each model
 * into groupedModels under the first of its update types that maps to a shown group, and keeps
 * groupKeys sorted so group positions follow group type. The get*View methods inflate or recycle
 * rows, and bindChildView fills them with listeners that call back into openDetail, removeApp,
 * clearExpanded and the shared popupWindow. expandedKeys and pendingSizes are keyed by
 * package-name hash code and survive rebinding.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AppUpdateAdapter extends BaseExpandableListAdapter
{
	private final int pageSize = 10;

	private AstApp appInstance = AstApp.getInstance();
	Context context;
	/**
	 * Popup opened by AppLongClickListener; the old one is dismissed before the field is replaced,
	 * and again in dismissPopup and destroy.
	 */
	public AppInfoPopupWindow popupWindow;

	private LayoutInflater inflater;
	public View parentView;

	private final int recommendGroupType = 1;
	private final int otherGroupType = 2;
	private final int noGroupType = -1;
	/**
	 * Group types that may be shown; setData skips update types that map outside this array, and
	 * its binary search needs it sorted.
	 */
	private final int[] groupTypes = { recommendGroupType, otherGroupType };

	/**
	 * Group types present in the current data, sorted ascending, so position 0 is the recommended
	 * group whenever it has members.
	 */
	ArrayList groupKeys = new ArrayList();
	/**
	 * Group type to the models shown in it; setData puts each model in at most one list.
	 */
	LinkedHashMap groupedModels = new LinkedHashMap();
	/**
	 * Full model list from the last setData, including models that landed in no group.
	 */
	ArrayList appModels = new ArrayList();

	/**
	 * Per package-name hash code, true when that row shows its full feature text; read in
	 * bindChildView and cleared per model by clearExpanded.
	 */
	SparseBooleanArray expandedKeys = new SparseBooleanArray();
	/**
	 * Package-name hash code to apkType for models bound in a queued, downloading, downloaded or
	 * installing state; a merge in setData keeps such models even when they leave the new list.
	 */
	public SparseIntArray pendingSizes = new SparseIntArray();
	/**
	 * Screen-wide counters raised by this adapter and its row listeners.
	 */
	StatUpdateManageAction statAction = null;
	private String sceneCode = null;
	private final int defaultSceneType = 2;
	/**
	 * -1 means no override; any value of 0 or more replaces getSceneId in statistics.
	 */
	private int overrideSceneId = -1;

	public void setOverrideSceneId(int sceneId)
	{
		this.overrideSceneId = sceneId;
	}

	public int getEffectiveSceneId() {
		return this.overrideSceneId < 0 ? getSceneId() : this.overrideSceneId;
	}

	// Maps an update type to the list group it is shown in.
	private int toGroupType(int updateType) {
		int groupType = -1;
		// Types 1 and 2 give group 1 (recommended), type 3 gives group 2 (other), anything else
		// -1; e.g. type 4 yields -1 and setData then tries the model's next type.
		switch (updateType)
		{
		case 3:
			groupType = 2;
			break;
		default:
			groupType = -1;
			break;
		case 1:
		case 2:
			groupType = 1;
		}
		return groupType;
	}

	public void setSceneCode(String code)
	{
		this.sceneCode = code;
	}

	public int getSceneId() {
		// An empty or null code falls back to 201001; a non-numeric code makes Integer.valueOf
		// throw NumberFormatException.
		return TextUtils.isEmpty(this.sceneCode) ? 201001 : Integer.valueOf(this.sceneCode).intValue();
	}

	public AppUpdateAdapter(Context context, View parentView, StatUpdateManageAction statAction)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.statAction = statAction;
		this.parentView = parentView;
	}

	public void setData(List<SimpleAppModel> newModels, boolean replaceAll)
	{
		// Null is treated as an empty list, so a replacing call with null clears the data.
		if (newModels == null)
			newModels = new ArrayList();

		// With no current data or replaceAll set, the new list is taken as is; otherwise it is
		// merged.
		if ((this.appModels.size() == 0) || (replaceAll)) {
			this.appModels.clear();
			this.appModels.addAll(newModels);
		} else {
			// Merge: insert new entries, drop vanished ones unless still cached or in progress
			List oldKeys = new ArrayList();
			Iterator iterator = this.appModels.iterator();
			while (iterator.hasNext())
			{
				SimpleAppModel model = (SimpleAppModel)iterator.next();
				// Models are matched by package-name hash code, not by object identity.
				oldKeys.add(Integer.valueOf(model.packageName.hashCode()));
			}

			List newKeys = new ArrayList();
			int i = 0;
			for (SimpleAppModel model : newModels)
			{
				newKeys.add(Integer.valueOf(model.packageName.hashCode()));
				if (!oldKeys.contains(Integer.valueOf(model.packageName.hashCode()))) {
					// i is the model's index in newModels, so a new entry lands at its position
					// there; e.g. old [A, B] and new [C, A, B] insert C at 0, giving [C, A, B].
					this.appModels.add(i, model);
				}
				// i advances for every new model, including ones already present.
				++i;
			}

			Iterator removeIterator = this.appModels.iterator();
			while (removeIterator.hasNext())
			{
				SimpleAppModel model = (SimpleAppModel)removeIterator.next();
				if (!newKeys.contains(Integer.valueOf(model.packageName.hashCode()))) {
					// A vanished model stays if LocalResManager still has its APK cached or
					// bindChildView recorded it in pendingSizes.
					boolean cached = LocalResManager.getInstance().getCachedApkInfo(model.packageName) != null;
					boolean pending = this.pendingSizes.indexOfKey(model.packageName.hashCode()) >= 0;
					if ((!cached) && (!pending))
						removeIterator.remove();
				}
			}
		}
		// Groups are rebuilt from scratch out of appModels, whichever path ran above.
		this.groupKeys.clear();
		this.groupedModels.clear();
		Iterator modelIterator = this.appModels.iterator();
		while (modelIterator.hasNext())
		{
			SimpleAppModel model = (SimpleAppModel)modelIterator.next();
			ArrayList updateTypes = AppUpdateEngine.notifyUpdate().getUpdateTypes(model.packageName);
			// Models with null or empty update types stay in appModels but appear in no group.
			if (updateTypes != null)
			{
				if (!updateTypes.isEmpty()) {
					Iterator typeIterator = updateTypes.iterator();
					while (typeIterator.hasNext())
					{
						int updateType = ((Integer)typeIterator.next()).intValue();
						int groupType = toGroupType(updateType);
						Arrays.sort(this.groupTypes);
						// A negative result means the type maps to no shown group, e.g. -1, so the
						// next type is tried.
						if (Arrays.binarySearch(this.groupTypes, groupType) < 0)
							continue;
						if (!this.groupKeys.contains(Integer.valueOf(groupType)))
							this.groupKeys.add(Integer.valueOf(groupType));
						ArrayList groupList = (ArrayList)this.groupedModels.get(Integer.valueOf(groupType));
						if (groupList == null) {
							groupList = new ArrayList();
							this.groupedModels.put(Integer.valueOf(groupType), groupList);
						}
						groupList.add(model);
						// Stops at the first type that maps to a group, so a model with types [3,
						// 1] goes to the other group only.
						break;
					}
				}
			}
		}

		try {
			// Ascending sort puts group 1 before group 2; on failure the stack trace is printed
			// and insertion order is kept.
			Collections.sort(this.groupKeys);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Makes the list requery counts and views after both structures changed.
		notifyDataSetChanged();
	}

	public void dismissPopup()
	{
		if (this.popupWindow != null)
			this.popupWindow.dismiss();
	}

	public void destroy()
	{
		// Releases per-screen state: expanded flags and the popup are dropped, pendingSizes is
		// emptied but kept.
		if (this.expandedKeys != null) {
			this.expandedKeys.clear();
			this.expandedKeys = null;
		}
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
		if (this.pendingSizes != null)
			this.pendingSizes.clear();
	}

	public int getGroupCount()
	{
		return (this.groupKeys != null) ? this.groupKeys.size() : 0;
	}

	public int getChildrenCount(int groupPosition)
	{
		int i;
		// Out-of-range positions give no group and so 0 children.
		if ((this.groupedModels == null) || (this.groupKeys == null) || (getGroup(groupPosition) == null)) {
			return 0;
		}
		Integer groupKey = (Integer)getGroup(groupPosition);
		ArrayList children = (ArrayList)this.groupedModels.get(groupKey);

		if ((children == null) || (children.isEmpty())) {
			i = 0;
		} else {
			i = children.size();
		}

		return i;
	}

	public Object getGroup(int groupPosition)
	{
		// Returns the group type at that position, or null outside 0 to size minus 1.
		return (groupPosition >= 0) && (groupPosition < this.groupKeys.size()) ? this.groupKeys.get(groupPosition) : null;
	}

	private int groupTypeAt(int groupPosition) {
		Integer groupKey = (Integer)getGroup(groupPosition);

		// -1 for a missing group, which no branch treats as recommended or other.
		return (groupKey != null) ? groupKey.intValue() : -1;
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		// Null when the group has no list; a childPosition beyond the list makes ArrayList.get
		// throw IndexOutOfBoundsException.
		return (this.groupedModels != null) && (this.groupKeys != null) && (getGroup(groupPosition) != null) && (this.groupedModels.get(getGroup(groupPosition)) != null) ? ((ArrayList)this.groupedModels.get(getGroup(groupPosition))).get(childPosition) : null;
	}

	public long getGroupId(int groupPosition)
	{
		// Ids are bare positions and hasStableIds reports false, so ids shift whenever the data
		// does.
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		CompactViewHolder groupHolder;
		// A new group view gets its holder stored as tag; a recycled one reuses that holder.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.updatelist_group_item, null);
			groupHolder = new CompactViewHolder(this);
			groupHolder.rootView = convertView;
			groupHolder.container = (RelativeLayout)convertView.findViewById(R.id.layout_group);
			groupHolder.titleView = ((TextView)convertView.findViewById(R.id.group_title));
			groupHolder.subtitleView = ((TextView)convertView.findViewById(R.id.group_title_num));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (CompactViewHolder)convertView.getTag();
		}
		// For a group type other than 1 or 2 titles is null and a recycled view keeps its old
		// text.
		String[] titles = buildGroupTitles(groupTypeAt(groupPosition));

		if (titles != null) {
			groupHolder.titleView.setText(titles[0]);
			groupHolder.subtitleView.setText(titles[1]);
		}

		return convertView;
	}

	public String[] buildGroupTitles(int groupType)
	{
        String titles[] = null;

		// The count shown is not the group size but how many of its models are still in
		// AppDataProcessor's update list; e.g. 3 models with 2 still listed give the subtitle
		// "(2)".
		if (groupType == recommendGroupType) {
		    int count = 0;
		    // The int is boxed to Integer, matching the keys setData stores.
		    if (this.groupedModels.get(groupType) != null) {
		        count = countListedModels((List<SimpleAppModel>)this.groupedModels.get(groupType));
		    }
			titles = new String[2];
			titles[0] = this.context.getResources().getString(R.string.app_update_group_recommend);
			StringBuilder builder = new StringBuilder();
			builder.append("(").append(count).append(")");
			titles[1] = builder.toString();
		}
		else if (groupType == otherGroupType) {
		    int count = 0;
		    if (this.groupedModels.get(groupType) != null) {
		        count = countListedModels((List<SimpleAppModel>)this.groupedModels.get(groupType));
		    }
			titles = new String[2];
			titles[0] = this.context.getResources().getString(R.string.app_update_group_other);
			StringBuilder builder = new StringBuilder();
			builder.append("(").append(count).append(")");
			titles[1] = builder.toString();
		}

		return titles;
	}

	// Counts the given models that are also in the current update list.
	private int countListedModels(List<SimpleAppModel> models)
	{
		int i = 0;
		// Returns 0 when either list is null or empty.
		if ((models != null) && (!models.isEmpty())) {
			List updateModels = AppDataProcessor.getUpdateModels();
			if ((updateModels != null) && (!updateModels.isEmpty())) {
				// Update models are reduced to package-name hash codes, then each given model
				// counts once if its hash is among them.
				ArrayList updateKeys = new ArrayList();
				for (SimpleAppModel updateModel : (List<SimpleAppModel>)updateModels)
					updateKeys.add(Integer.valueOf(updateModel.packageName.hashCode()));
				for (Iterator iterator = models.iterator(); iterator.hasNext(); ) {
				    SimpleAppModel model = (SimpleAppModel) iterator.next();
				    if (updateKeys.contains(Integer.valueOf(model.packageName.hashCode()))) {
				        ++i;
				    }
				}

			}
		}

		return i;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		SimpleAppModel model = (SimpleAppModel)getChild(groupPosition, childPosition);
		// The group type picks the layout: recommended rows use ExtraTextViewHolder in the tag's
		// first slot, other rows PlainAppItemViewHolder in its second slot.
		int i = groupTypeAt(groupPosition);

		if (i == recommendGroupType) {
			ExtraTextViewHolder extraHolder;
			// A recycled view is reused only if its tag already holds a holder for this layout; a
			// view from the other group has that slot null, so a fresh row is inflated.
			if ((convertView == null) || (((HolderPairViewHolder)convertView.getTag()).first == null))
			{
			    convertView = inflater.inflate(R.layout.app_updatelist_item, null);
			    HolderPairViewHolder holder = new HolderPairViewHolder(this);
				extraHolder = new ExtraTextViewHolder(this);
				extraHolder.rootView = convertView;
				extraHolder.container = (RelativeLayout) convertView.findViewById(R.id.root);
				extraHolder.iconView = ((AppIconView) convertView.findViewById(R.id.app_icon_img));
				extraHolder.nameView = ((TextView) convertView.findViewById(R.id.app_name_txt));
				extraHolder.divider = convertView.findViewById(R.id.app_rightlayout);
				extraHolder.updateButton = ((AppUpdateStateButton) convertView.findViewById(R.id.update_app_btn));
				extraHolder.expandLayout = convertView.findViewById(R.id.app_updatesizeinfo);
				extraHolder.versionView = ((TextView) convertView.findViewById(R.id.app_size_sumsize));
				extraHolder.downloadCountView = ((TextView) convertView.findViewById(R.id.app_score_truesize));
				extraHolder.sizeView = ((TextView) convertView.findViewById(R.id.app_size_text));
				extraHolder.descView = ((TextView) convertView.findViewById(R.id.app_version_old));
				extraHolder.tagView = ((TextView) convertView.findViewById(R.id.app_version_new));
				UpdateNewFeatureTextView briefFeatureView = (UpdateNewFeatureTextView) convertView
						.findViewById(R.id.app_new_feature_brief);
				extraHolder.featureView = briefFeatureView;
				UpdateNewFeatureTextView allFeatureView = (UpdateNewFeatureTextView) convertView
						.findViewById(R.id.app_new_feature_all);
				extraHolder.featureViewExpanded = allFeatureView;
				extraHolder.expandIcon = ((ImageView) convertView
						.findViewById(R.id.img_show_all_feature));
				extraHolder.collapseIcon = ((ImageView) convertView
						.findViewById(R.id.img_show_brief_feature));
				extraHolder.statusView = ((TextView) convertView.findViewById(R.id.tv_ignore));
				extraHolder.extraView = ((TextView) convertView.findViewById(R.id.app_update_type_text));
				// Each new pair holder fills one slot only, so a view of one layout never passes
				// the check for the other.
				holder.first = extraHolder;
				convertView.setTag(holder);
			} else {
				extraHolder = (ExtraTextViewHolder)((HolderPairViewHolder)convertView.getTag()).first;
			}
			// A null model leaves the row unbound.
			if (model != null)
				bindChildView(extraHolder, model, groupPosition, childPosition);
		}
		else if (i == otherGroupType) {
			PlainAppItemViewHolder plainHolder;
			if ((convertView == null) || (((HolderPairViewHolder) convertView.getTag()).second == null)) 			{
			    convertView = inflater.inflate(R.layout.app_updatelist_common_item, null);
			    HolderPairViewHolder holder = new HolderPairViewHolder(this);
			    plainHolder = new PlainAppItemViewHolder(this);
			    plainHolder.rootView = convertView;
			    plainHolder.container = (RelativeLayout) convertView.findViewById(R.id.root);
			    plainHolder.iconView = ((AppIconView) convertView.findViewById(R.id.app_icon_img));
				plainHolder.nameView = ((TextView) convertView.findViewById(R.id.app_name_txt));
				plainHolder.divider = convertView.findViewById(R.id.app_rightlayout);
				plainHolder.updateButton = ((AppUpdateStateButton) convertView.findViewById(R.id.update_app_btn));
				plainHolder.expandLayout = convertView.findViewById(R.id.app_updatesizeinfo);
				plainHolder.versionView = ((TextView) convertView.findViewById(R.id.app_size_sumsize));
				plainHolder.downloadCountView = ((TextView) convertView.findViewById(R.id.app_score_truesize));
				plainHolder.sizeView = ((TextView) convertView.findViewById(R.id.app_size_text));
				plainHolder.descView = ((TextView) convertView.findViewById(R.id.app_version_old));
				plainHolder.tagView = ((TextView) convertView.findViewById(R.id.app_version_new));
				UpdateNewFeatureTextView briefFeatureView = (UpdateNewFeatureTextView) convertView
						.findViewById(R.id.app_new_feature_brief);
				plainHolder.featureView = briefFeatureView;
				UpdateNewFeatureTextView allFeatureView = (UpdateNewFeatureTextView) convertView
						.findViewById(R.id.app_new_feature_all);
				plainHolder.featureViewExpanded = allFeatureView;
				plainHolder.expandIcon = ((ImageView) convertView
						.findViewById(R.id.img_show_all_feature));
				plainHolder.collapseIcon = ((ImageView) convertView
						.findViewById(R.id.img_show_brief_feature));
				plainHolder.statusView = ((TextView) convertView.findViewById(R.id.tv_ignore));
				holder.second = plainHolder;
				convertView.setTag(holder);
			} else {
				plainHolder = (PlainAppItemViewHolder)((HolderPairViewHolder)convertView.getTag()).second;
			}
			if (model != null)
				bindChildView(plainHolder, model, groupPosition, childPosition);
		}
		// For a group type other than 1 or 2 convertView is returned as given.
		return convertView;
	}

	String getSlotTag(int groupPosition, int childPosition)
	{
		// Recommended rows get prefix "04_" and every other group type "05_", followed by
		// TextUtil.parseSlotId of the 1-based child position; e.g. child 0 in the recommended
		// group gives "04_" plus parseSlotId(1).
		return groupTypeAt(groupPosition) == 1 ? "04_" + TextUtil.parseSlotId(childPosition + 1) : new StringBuilder().append("05_").append(TextUtil.parseSlotId(childPosition + 1)).toString();
	}

	private void bindChildView(AppItemViewHolder holder, SimpleAppModel model, final int groupPosition, final int childPosition)
	{
		String newVersionText;
		String oldVersionText;
		// The slot tag is written into the model, and openDetail later reads it back as
		// model.label for statistics.
		model.label = getSlotTag(groupPosition, childPosition);
		if ((holder == null) || (model == null)) {
		    return;
		}

		// The first row of a group gets 7 dp of top padding; every row gets 5 dp at the bottom.
		if (childPosition == 0)
			holder.container.setPadding(0, ViewUtils.dip2px(this.context, 7.0F), 0, ViewUtils.dip2px(this.context, 5.0F));
		else
			holder.container.setPadding(0, 0, 0, ViewUtils.dip2px(this.context, 5.0F));

		// New listeners on each bind capture the current model and positions, so a recycled row
		// never acts on the app it showed before.
		holder.rootView.setOnLongClickListener(
				new AppLongClickListener(this, model, groupPosition, childPosition, holder));
		holder.rootView.setOnClickListener(new AppMenuClickListener(this, model, groupPosition, childPosition, holder));

		holder.nameView.setText(model.appName);
		// When both version names are present and equal, apkType and localVersionCode are appended
		// so the two labels differ; e.g. "2.1" for both with apkType 35 and localVersionCode 30
		// show "2.1_35" and "2.1_30". If either name is missing, only the two numbers are shown.
		if ((!TextUtils.isEmpty(model.versionName)) && (!TextUtils.isEmpty(model.localName)))
			if (model.versionName.equals(model.localName)) {
				newVersionText = new StringBuilder().append(model.versionName).append("_").append(model.apkType).toString();
				oldVersionText = new StringBuilder().append(model.localName).append("_").append(model.localVersionCode).toString();
			} else {
				newVersionText = model.versionName;
				oldVersionText = model.localName;
			}
		else {
			newVersionText = String.valueOf(model.apkType);
			oldVersionText = String.valueOf(model.localVersionCode);
		}

		holder.tagView.setText((CharSequence)newVersionText);
		holder.descView.setText((CharSequence)oldVersionText);

		int i = getEffectiveSceneId();
		// The icon's statistics carry the version code, the effective scene id and the row's slot
		// tag.
		StatInfo statInfo = new StatInfo(model.versionCode, i, 0L, null, 0L, getSlotTag(groupPosition, childPosition));

		holder.iconView.setSimpleAppModel(model, statInfo, 0L);
		holder.updateButton.setAppModel(model);

		// A single size is shown when there is no text info, flags is 0,
		// or both values format to the same MB string. Otherwise both sizes are shown.
		if ((!(model.hasTextInfo())) || (model.flags == 0L) || (MemoryUtils.formatSizeM(model.flags).equals(MemoryUtils.formatSizeM(model.fileSize)))) {
			holder.expandLayout.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(MemoryUtils.formatSizeMB(model.fileSize));
		} else {
			holder.expandLayout.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.GONE);
			holder.versionView.setText(MemoryUtils.formatSizeM(model.fileSize));
			holder.downloadCountView.setText(MemoryUtils.formatSizeM(model.flags));
		}

		AppConst.AppState appState = AppDataProcessor.getAppState(model);
		// The status control is hidden for installed apps; otherwise it gets an action listener
		// for this model.
		if (appState == AppConst.AppState.INSTALLED)
			holder.statusView.setVisibility(View.GONE);
		else {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setOnClickListener(new AppActionClickListener(this, model, groupPosition, childPosition));
		}

		// Rows in these states are recorded so that a later merge in setData does not drop them;
		// entries are removed in removeApp, by the uninstall button and in destroy.
		if ((appState == AppConst.AppState.QUEUING) || (appState == AppConst.AppState.DOWNLOADING) || (appState == AppConst.AppState.DOWNLOADED) || (appState == AppConst.AppState.INSTALLING)) {
			this.pendingSizes.put(model.packageName.hashCode(), model.apkType);
		}

		// Only recommended rows have the extra text view, where buildTypeText lists the app's
		// update reasons.
		boolean hasExtraView = holder instanceof ExtraTextViewHolder;
		if (hasExtraView) {
			((ExtraTextViewHolder)holder).extraView.setText(buildTypeText(AppUpdateEngine.notifyUpdate().getUpdateTypes(model.packageName)));
		}

		// The feature text is taken from model.iconUrl.
		String feature = model.iconUrl;
		if (TextUtils.isEmpty(feature)) {
			// With no feature text, recommended rows show it empty and other rows show a
			// placeholder string; there is nothing to expand, so both toggle icons are hidden.
			if (groupTypeAt(groupPosition) != recommendGroupType)
				feature = this.context.getResources().getString(R.string.update_feature_empty);
			holder.featureViewExpanded.setVisibility(View.GONE);
			holder.featureView.setText(feature);
			holder.featureView.setVisibility(View.VISIBLE);
			holder.featureView.setOnClickListener(new EmptyClickListener(this));
			holder.expandIcon.setVisibility(View.GONE);
			holder.collapseIcon.setVisibility(View.GONE);
		}
		else {
			// Plain rows pass the status view to both text views; recommended rows do not.
			if (!hasExtraView) {
				holder.featureViewExpanded.setSideView(holder.statusView);
				holder.featureView.setSideView(holder.statusView);
			}

			// "\r\n" becomes "\n" and each pair of newlines collapses to one before formatting.
			feature = feature.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n");
			// The formatted text starts with a newline for the expanded view; the brief view gets
			// the same text with every newline removed, so it runs on as one paragraph.
			String featureText = String.format(this.context.getResources().getString(R.string.update_feature), 
					new StringBuilder().append("\n").append(feature).toString());
			holder.featureViewExpanded.setText((CharSequence)featureText);
			featureText = featureText.replace("\n", "");
			holder.featureView.setText((CharSequence)featureText);

			// Expanded text shows up to 10 lines; brief text is held to exactly 1 line in
			// recommended rows and 2 in plain rows.
			holder.featureViewExpanded.setMaxLines(10);
			holder.featureViewExpanded.setMinLines(hasExtraView ? 1 : 2);
			holder.featureView.setMaxLines(hasExtraView ? 1 : 2);
			holder.featureView.setMinLines(hasExtraView ? 1 : 2);
			holder.featureViewExpanded.setExtraViews(holder.expandIcon, holder.collapseIcon);
			holder.featureView.setExtraViews(holder.expandIcon, holder.collapseIcon);

			// The stored expanded flag chooses which text view and which toggle icon are shown, so
			// the choice survives recycling.
			if (this.expandedKeys.get(model.packageName.hashCode())) {
				holder.expandIcon.setVisibility(View.GONE);
				holder.collapseIcon.setVisibility(View.VISIBLE);
				holder.featureViewExpanded.setVisibility(View.VISIBLE);
				holder.featureView.setVisibility(View.GONE);
			} else {
				holder.expandIcon.setVisibility(View.VISIBLE);
				holder.collapseIcon.setVisibility(View.GONE);
				holder.featureViewExpanded.setVisibility(View.GONE);
				holder.featureView.setVisibility(View.VISIBLE);
			}

			// One toggle listener is shared by both icons and both text views, so tapping any of
			// them toggles this row.
			final ExpandToggleListener expandToggleListener = new ExpandToggleListener(this, holder, model, groupPosition, childPosition);
			holder.expandIcon.setOnClickListener(expandToggleListener);
			holder.collapseIcon.setOnClickListener(expandToggleListener);
			holder.featureViewExpanded.setOnClickListener(expandToggleListener);
			holder.featureView.setOnClickListener(expandToggleListener);
		}

		// The divider area gets the download action for this model.
		holder.divider.setOnClickListener(new DownloadActionListener(this, model, groupPosition, childPosition));
	}

	/**
	 * Joins the labels for update types 1 and 2 in list order, separated by "、"; other types add
	 * nothing, so [3] gives "" and [2, 1] gives the type-2 label, "、", then the type-1 label.
	 */
	private String buildTypeText(ArrayList<Integer> updateTypes)
	{
		String text = "";
		for (Integer updateType : updateTypes) {
			switch (updateType.intValue())
			{
			default:
				break;
			case 1:
				text = new StringBuilder().append(text).append(TextUtils.isEmpty(text) ? "" : "、").append(this.context.getResources().getString(R.string.update_info_type_recently_use)).toString();
				break;
			case 2:
				text = new StringBuilder().append(text).append(TextUtils.isEmpty(text) ? "" : "、").append(this.context.getResources().getString(R.string.update_info_type_white_list)).toString();
			}
		}

		return text;
	}

	/**
	 * Drops only this model's entry; other items keep their expanded state.
	 */
	void clearExpanded(SimpleAppModel model)
	{
		if (this.expandedKeys.indexOfKey(model.packageName.hashCode()) >= 0) {
			this.expandedKeys.delete(model.packageName.hashCode());
		}
	}

	void openDetail(SimpleAppModel model)
	{
		// Counts the detail view, then starts AppDetailActivity with the model and a StatInfo
		// built from its stored label.
		this.statAction.detailCount += 1L;
		Intent intent = new Intent(this.context, AppDetailActivity.class);
		intent.putExtra("simpleModeInfo", model);
		int i = getEffectiveSceneId();

		StatInfo statInfo = new StatInfo(model.versionCode, i, 0L, null, 0L, model.label);

		// The source scene is set only when the adapter's context is a BaseActivity.
		if ((this.context != null) && (this.context instanceof BaseActivity))
			statInfo.sourceScene = ((BaseActivity)this.context).getPageId();

		intent.putExtra("statInfo", statInfo);
		this.context.startActivity(intent);
	}

	void removeApp(SimpleAppModel model)
	{
		if (model == null)
			return;
		this.statAction.ignoreCount += 1L;
		// Marks the app ignored in the update engine, then drops all local state for it.
		AppUpdateEngine.notifyUpdate().ignoreApp(model);
		clearExpanded(model);
		this.appModels.remove(model);
		this.pendingSizes.delete(model.packageName.hashCode());
		// A copy is passed because setData clears appModels before adding the new list, so passing
		// appModels itself would empty it. replaceAll true takes the list as is, with no merge.
		setData(new ArrayList<SimpleAppModel>(this.appModels), true);
	}

	public List<SimpleAppModel> getModels()
	{
		// The live list is returned, so a caller's changes reach the adapter without
		// notifyDataSetChanged.
		return this.appModels;
	}
}
