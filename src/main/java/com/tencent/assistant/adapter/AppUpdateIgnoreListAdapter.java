/*
 * Backs a list of apps whose updates the user has chosen to ignore. setData either replaces models
 * or merges a new list into the current order. getView inflates or reuses a row, and bindItem
 * fills it from the SimpleAppModel at that position and attaches click listeners that receive this
 * adapter. Two sparse maps keyed by package-name hash keep state across rebinds: expandedFeatures
 * marks rows whose full feature text is open, and pendingVersions marks apps seen queued,
 * downloading, downloaded or installing, which keeps them in the list during a merge. removeModel
 * un-ignores an app and drops it from all of this state.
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
import android.widget.BaseAdapter;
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
import java.util.Iterator;
import java.util.List;

public class AppUpdateIgnoreListAdapter extends BaseAdapter {

    /**
     * Rows in display order, each a SimpleAppModel. setData, removeModel and the getters all work
     * on this list.
     */
    ArrayList models = new ArrayList();
    Context context;
    /**
     * Maps a package-name hash to true for rows showing the full feature text. A missing key reads
     * as false, which is the collapsed state.
     */
    SparseBooleanArray expandedFeatures = new SparseBooleanArray();
    public AppInfoPopupWindow popupWindow;
    /**
     * Maps a package-name hash to the apkType of an app bound while queued, downloading,
     * downloaded or installing. setData keeps such apps even when a new list leaves them out.
     */
    public SparseIntArray pendingVersions = new SparseIntArray();
    /**
     * Counter supplied by the caller. openDetail increments its openDetailCount, so it must be
     * non-null before a detail page opens.
     */
    StatUpdateManageAction statAction = null;
    /**
     * Read by getSceneId only when the context is not a BaseActivity. If non-empty, it must parse
     * as an int.
     */
    private String slotId = null;
    public View anchorView;

    private LayoutInflater inflater;
    private AstApp app = AstApp.getInstance();

    public AppUpdateIgnoreListAdapter(Context context, View anchorView, StatUpdateManageAction statAction) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.statAction = statAction;
        this.anchorView = anchorView;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Replaces the rows on first load or when models is empty, and merges otherwise. Null or empty
     * apps return before notifyDataSetChanged, so an empty result never clears the shown rows. The
     * replace branch copies apps as given, without the isValidModel check the merge applies.
     */
    public void setData(List apps, boolean isFirstLoad) {
        if (apps == null || apps.size() <= 0) {
            return;
        }
        // On this path existing rows keep their place and unseen packages are added at their index
        // in apps.
        if (models.size() != 0 && !isFirstLoad) {
            // Existing rows are matched by packageName.hashCode() rather than by equality, so a
            // package whose hash equals a shown one counts as already present.
            List modelsCache = new ArrayList();
            // store existed packagenames
            for (SimpleAppModel model : (ArrayList<SimpleAppModel>) models) {
                modelsCache.add(Integer.valueOf(model.packageName.hashCode()));
            }

            List cachenewPkgNames = new ArrayList();
            // index advances for every entry of apps, including ones already shown or rejected.
            // So a new package at position 3 of apps is inserted at 3, or last when fewer rows exist.
            int index = 0;
            // store new package names and insert models not yet in the list
            for (SimpleAppModel model : (List<SimpleAppModel>) apps) {
                cachenewPkgNames.add(Integer.valueOf(model.packageName.hashCode()));
                if (!modelsCache.contains(model.packageName.hashCode())) {
                    if (isValidModel(model)) {
                        // Example: rows [A,B] and apps [C,A,B]. C is new at index 0 and goes
                        // first, giving [C,A,B]. Rows inserted here are also in cachenewPkgNames,
                        // so the pass below keeps them.
                        models.add(Math.min(index, models.size()), model);
                    }
                }
                index++;
            }

            // Second pass over all rows. Example: rows [A,B,C] and apps [A,C]. B survives only if
            // an APK for it is cached locally or it was bound while in a pending state.
            Iterator iter = models.iterator();
            while (iter.hasNext()) {
                SimpleAppModel model = (SimpleAppModel) iter.next();
                // 如果本次更新list中有该应用就保留
                if (cachenewPkgNames.contains(model.packageName.hashCode())) {
                    continue;
                }

                // 如果本次更新list中没有该应用，那么判断是否已下载/正在下载
                boolean hasApkInfo = (LocalResManager.getInstance().getCachedApkInfo(model.packageName) != null);
                boolean isProcessedInQueue = (pendingVersions.indexOfKey(model.packageName.hashCode()) >= 0);

                if (!hasApkInfo && !isProcessedInQueue) {
                    //如果没有记录该文件则去除该表项
                    iter.remove();
                }
            }

        } else {
            models.clear();
            models.addAll(apps);
        }
        // Reached on both branches, so the ListView rebinds its visible rows.
        notifyDataSetChanged();
    }

    /**
     * A merged model needs a non-empty packageName, appName, localName and versionName.
     */
    private boolean isValidModel(SimpleAppModel model) {
        if (model == null)
            return false;
        if (TextUtils.isEmpty(model.packageName) || TextUtils.isEmpty(model.appName) || TextUtils.isEmpty(model.localName) || TextUtils.isEmpty(model.versionName)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Closes the popup but keeps the reference, unlike release.
     */
    public void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Drops per-row state and the popup but leaves models, so getCount still reports the old rows.
     * collapseFeature, removeModel and bindItem use both maps, so release must come after the last
     * of those calls.
     */
    public void release() {
        if (expandedFeatures != null) {
            expandedFeatures.clear();
            expandedFeatures = null;
        }
        if (popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }

        if (pendingVersions != null) {
            pendingVersions.clear();
            pendingVersions = null;
        }
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    public SimpleAppModel getAppModel(int position) {
        // position must lie in 0..getCount()-1, because ArrayList.get throws outside that range.
        return models != null ? (SimpleAppModel) models.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getAppModel(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    private final int maxLines = 10;

    private final int minLines = 2;

    /**
     * A view is inflated only when no recycled one is given. Its children are cached in an
     * AppUpdateViewHolder stored as the view's tag, and every call rebinds through bindItem. A
     * recycled view still carries the previous row's visibility and listeners, so bindItem must
     * reset each of them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppUpdateViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_updateignorelist_item, null);
            holder = new AppUpdateViewHolder(this);

            holder.itemView = convertView;
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.iconView = (AppIconView) convertView.findViewById(R.id.app_icon_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name_txt);
            holder.rightLayout = convertView.findViewById(R.id.app_rightlayout);
            holder.updateButton = (AppUpdateStateButton) convertView.findViewById(R.id.update_app_btn);

            holder.sizeInfoLayout = convertView.findViewById(R.id.app_updatesizeinfo);
            holder.totalSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
            holder.patchSizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);

            holder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);

            holder.oldVersionText = (TextView) convertView.findViewById(R.id.app_version_old);
            holder.newVersionText = (TextView) convertView.findViewById(R.id.app_version_new);

            holder.briefFeatureText = (UpdateNewFeatureTextView) convertView.findViewById(R.id.app_new_feature_brief);
            holder.allFeatureText = (UpdateNewFeatureTextView) convertView.findViewById(R.id.app_new_feature_all);
            holder.showAllImage = (ImageView) convertView.findViewById(R.id.img_show_all_feature);
            holder.showBriefImage = (ImageView) convertView.findViewById(R.id.img_show_brief_feature);

            holder.ignoreText = (TextView) convertView.findViewById(R.id.tv_ignore);
            convertView.setTag(holder);
        } else {
            holder = (AppUpdateViewHolder) convertView.getTag();
        }
        bindItem(holder, position);

        return convertView;
    }

    /**
     * Builds the statistics slot from the 1-based row. Position 0 gives "03_" followed by
     * TextUtil.parseSlotId(1).
     */
    String buildStatSlot(int index) {
        return "03" + "_" + TextUtil.parseSlotId(index + 1);
    }

    /**
     * Returns without touching the view when the holder or the model is null.
     */
    private void bindItem(AppUpdateViewHolder holder, int position) {
        SimpleAppModel app = getAppModel(position);
        if (holder == null || app == null) {
            return;
        }
        // Both branches set all padding because the view may be recycled from another position.
        // The first row gets 7dp on top, and every row gets 5dp at the bottom.
        if (position == 0) {
            holder.rootLayout.setPadding(0, ViewUtils.dip2px(context, 7), 0, ViewUtils.dip2px(context, 5));
        } else {
            holder.rootLayout.setPadding(0, 0, 0, ViewUtils.dip2px(context, 5));
        }

        // New listeners on each bind capture this row's model and position, replacing those left
        // by the recycled row.
        holder.itemView.setOnLongClickListener(new AppUpdateLongClickListener(this, app, position, holder));
        holder.itemView.setOnClickListener(new IgnoreListItemClickListener(this, app, position, holder));

        holder.nameView.setText(app.appName);

        String new_ver = "", old_ver = "";
        // 版本名相同时加类型区分
        if (!TextUtils.isEmpty(app.versionName) && !TextUtils.isEmpty(app.localName)) {
            if (app.versionName.equals(app.localName)) {
                new_ver = app.versionName + "_" + app.apkType;
                old_ver = app.localName + "_" + app.localVersionCode;
            } else {
                new_ver = app.versionName;
                old_ver = app.localName;
            }
        } else {
            new_ver = String.valueOf(app.apkType);
            old_ver = String.valueOf(app.localVersionCode);
        }
        holder.newVersionText.setText(new_ver);
        holder.oldVersionText.setText(old_ver);

        // The same scene id goes to the icon's StatInfo and to the download listener set at the
        // end.
        int sceneId = this.getSceneId();
        StatInfo statInfo = new StatInfo(app.versionCode, sceneId, 0, null, 0, buildStatSlot(position));
        holder.iconView.setSimpleAppModel(app, statInfo, 0);

        holder.updateButton.setAppModel(app);

        // The two-size view (fileSize plus flags) is used
        // only when hasTextInfo holds and the two values format to different text. Sizes that
        // round to the same string show the single size.
        if (app.hasTextInfo() && !MemoryUtils.formatSizeM(app.flags).equals(MemoryUtils.formatSizeM(app.fileSize))) {
            holder.sizeInfoLayout.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            String allSizeStr = "";
            allSizeStr = MemoryUtils.formatSizeM(app.fileSize);
            holder.totalSizeText.setText(allSizeStr);
            String currSizeStr = "";
            currSizeStr = MemoryUtils.formatSizeM(app.flags);
            holder.patchSizeText.setText(currSizeStr);
        } else {
            // Otherwise a single size is shown, formatted with formatSizeMB rather than
            // formatSizeM.
            holder.sizeInfoLayout.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            String currSizeStr = MemoryUtils.formatSizeMB(app.fileSize);
            holder.sizeText.setText(currSizeStr);
        }

        AppConst.AppState state = AppDataProcessor.getAppState(app);

        // Installed apps hide the cancel-ignore text. Every other state shows it, with a listener
        // bound to this row.
        if (state == AppConst.AppState.INSTALLED) {
            holder.ignoreText.setVisibility(View.GONE);
        } else {
            holder.ignoreText.setVisibility(View.VISIBLE);

            holder.ignoreText.setText(context.getResources().getString(R.string.menu_cancel_ignore_update));
            holder.ignoreText.setOnClickListener(new IgnoreButtonClickListener(this, app, position));
        }

        // Recording the app here lets setData keep the row when a later list omits it. Entries are
        // removed only by removeModel and release.
        if (state == AppConst.AppState.QUEUING || state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.DOWNLOADED
                || state == AppConst.AppState.INSTALLING) {
            this.pendingVersions.put(app.packageName.hashCode(), app.apkType);
        }

        // Feature text is read from the model's iconUrl field. When it is empty, a placeholder is
        // shown, the expand arrows are hidden, and taps are absorbed.
        String fullDesc = app.iconUrl;

        if (TextUtils.isEmpty(fullDesc)) {
            holder.allFeatureText.setVisibility(View.GONE);
            holder.briefFeatureText.setText(context.getResources().getString(R.string.update_feature_empty));
            holder.briefFeatureText.setVisibility(View.VISIBLE);
            holder.briefFeatureText.setOnClickListener(new NoOpClickListener(this)); // do nothing if pressed
            holder.showAllImage.setVisibility(View.GONE);
            holder.showBriefImage.setVisibility(View.GONE);
        } else {
            holder.allFeatureText.setSideView(holder.ignoreText);
            holder.briefFeatureText.setSideView(holder.ignoreText);
            String normalized = "";
            // Windows line breaks become \n, then each doubled \n becomes one. replaceAll scans
            // without overlap, so three newlines in a row become two.
            normalized = fullDesc.replaceAll("\r\n", "\n");
            normalized = normalized.replaceAll("\n\n", "\n");
            fullDesc = normalized;
            // The full view keeps the description's line breaks after a leading newline. The brief
            // view has every newline removed, so it reads as one run clipped to two lines.
            String briefString = String.format(context.getResources().getString(R.string.update_feature), "\n" + fullDesc);
            holder.allFeatureText.setText(briefString);
            briefString = briefString.replace("\n", "");
            holder.briefFeatureText.setText(briefString);
            holder.allFeatureText.setMaxLines(10);
            holder.allFeatureText.setMinLines(2);
            holder.briefFeatureText.setMaxLines(2);
            holder.briefFeatureText.setMinLines(2);
            holder.allFeatureText.setExtraViews(holder.showAllImage, holder.showBriefImage);
            holder.briefFeatureText.setExtraViews(holder.showAllImage, holder.showBriefImage);

            // Missing keys read false, so each row starts collapsed.
            boolean isExpanded = expandedFeatures.get(app.packageName.hashCode());

            if (isExpanded == true) {
                holder.showAllImage.setVisibility(View.GONE);
                holder.showBriefImage.setVisibility(View.VISIBLE);
                holder.allFeatureText.setVisibility(View.VISIBLE);
                holder.briefFeatureText.setVisibility(View.GONE);
            } else {
                holder.showAllImage.setVisibility(View.VISIBLE);
                holder.showBriefImage.setVisibility(View.GONE);
                holder.allFeatureText.setVisibility(View.GONE);
                holder.briefFeatureText.setVisibility(View.VISIBLE);
            }
            // One listener serves both texts and both arrows, so a tap on any of them toggles the
            // same row.
            ExpandCollapseClickListener listener = new ExpandCollapseClickListener(this, holder, app, position);
            holder.showAllImage.setOnClickListener(listener);
            holder.showBriefImage.setOnClickListener(listener);
            holder.allFeatureText.setOnClickListener(listener);
            holder.briefFeatureText.setOnClickListener(listener);
        }

        // Taps on the right-hand area go to DownloadButtonClickListener with this row's scene id
        // and position.
        holder.rightLayout.setOnClickListener(new DownloadButtonClickListener(this, app, sceneId, position));

    }

    /**
     * Deleting the key returns the row to the collapsed default. Rows that were never expanded are
     * left untouched.
     */
    private void collapseFeature(SimpleAppModel app) {

        if (this.expandedFeatures.indexOfKey(app.packageName.hashCode()) >= 0) {
            this.expandedFeatures.delete(app.packageName.hashCode());
        }

    }

    /**
     * Counts the open in statAction, then starts AppDetailActivity with the model and a StatInfo
     * for this scene. Unlike the per-row StatInfo, this one carries no slot.
     */
    final void openDetail(SimpleAppModel app) {

        statAction.openDetailCount++;

        Intent openDetailIntent = new Intent(context, AppDetailActivity.class);
        openDetailIntent.putExtra("simpleModeInfo", app);

        int sceneId = this.getSceneId();

        StatInfo statInfo = new StatInfo(app.versionCode, sceneId, 0, null, 0);

        openDetailIntent.putExtra("statInfo", statInfo);

        context.startActivity(openDetailIntent);
    }

    /**
     * Un-ignores the app in the update engine, then drops its expanded flag, its row and its
     * pending entry before refreshing, so a later setData can no longer keep it through
     * pendingVersions.
     */
    final void removeModel(SimpleAppModel app) {
        if (app != null) {
            AppUpdateEngine.notifyUpdate().unignoreApp(app);
            this.collapseFeature(app);
            this.models.remove(app);
            this.pendingVersions.delete(app.packageName.hashCode());
            this.notifyDataSetChanged();
        }
    }

    /**
     * A hosting BaseActivity's page id takes priority. Otherwise slotId parsed as an int is used,
     * or 201001 when slotId is empty. Example: slotId "2003" outside an activity yields 2003. A
     * non-numeric slotId makes Integer.valueOf throw NumberFormatException.
     */
    final int getSceneId() {
        int sceneId = 0;
        if (context != null && context instanceof BaseActivity) {
            sceneId = ((BaseActivity) context).getPageId();
        } else {
            if (TextUtils.isEmpty(this.slotId)) {
                sceneId = 201001;
            } else {
                sceneId = Integer.valueOf(this.slotId);
            }
        }

        return sceneId;
    }

}
