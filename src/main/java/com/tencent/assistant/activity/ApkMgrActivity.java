/*
 * Drives the screen that lists APK files found on local storage, lets the user select and delete
 * them, and shows storage usage. onCreate builds the views first and then starts a scan through
 * LocalApkManager; scan results and selection changes come back through listener objects that hold
 * this activity and call the package-private methods below. Those methods keep the header text,
 * the select-all toggle, the footer delete button and the adapter in step with the loader's
 * current list. selectedCount is shared state that the listeners and onApkRemoved adjust. The same
 * four UI event ids are registered in onCreate and removed in onDestroy, and each of those events
 * triggers a rescan.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.ApkMgrAdapter;
import com.tencent.assistant.adapter.OnStateChangedListener;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.MemoryStorageInfo;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.ScanListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.silentinstall.TaskBean;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;

import java.util.List;

public class ApkMgrActivity extends BaseActivity implements UIEventListener {
    private SecondNavigationTitleView titleView;
    
    
    RelativeLayout header = null;
    TXGetMoreListView listView = null;
    /**
     * Created with no list; rows appear only after setApkList is called from onApkRemoved or from
     * the listeners.
     */
    ApkMgrAdapter adapter = null;
    private FooterView footerView = null;
    private MemoryStorageInfo storageInfoView = null;
    private TextView headerText = null;
    TextView selectAllView = null;
    
    private RelativeLayout loadingView;
    private NormalErrorPage errorPage;
    /**
     * Holds the most recent item menu, so touches, onPause and a repeated long-press can close it.
     */
    public AppInfoPopupWindow popupWindow = null;
    LocalApkManager apkLoader = null;
    /**
     * Set on each ACTION_DOWN: true when that touch closed an open menu, false otherwise.
     */
    boolean popupDismissedByTouch = false;
    /**
     * Number of rows currently marked for deletion; it is lowered by onApkRemoved and compared
     * with the list size by updateSelectAll.
     */
    int selectedCount = 0;
    private AstApp app;
    /**
     * These handlers and listeners are created with the activity, so they exist before onCreate
     * registers any of them.
     */
    Handler handler = new ApkMgrHandler(this);
    private ScanListener scanListener = new ApkMgrLoadListener(this);
    private OnStateChangedListener adapterCallback = new ApkMgrSelectionListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new ApkMgrItemLongClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ApkMgrItemClickListener(this);
    private Context context;
    

    @Override
    public int getPageId() {
        return 201005;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apkmgr);
        context = this;
        initViews();
        app = AstApp.getInstance();
        // The app instance must be assigned before registerListeners, which reaches the config
        // through it.
        initApkLoader();
        registerListeners();
    }

    private void registerListeners() {
        // The ids added here must match the ones removed in unregisterListeners, or this activity
        // stays registered after it is destroyed.
        app.getConfig().addUIEventListener(1023, (UIEventListener) this);
        app.getConfig().addUIEventListener(1024, (UIEventListener) this);
        app.getConfig().addUIEventListener(1026, (UIEventListener) this);
        app.getConfig().addUIEventListener(1027, (UIEventListener) this);
    }

    private void unregisterListeners() {
        app.getConfig().removeUIEventListener(1023, (UIEventListener) this);
        app.getConfig().removeUIEventListener(1024, (UIEventListener) this);
        app.getConfig().removeUIEventListener(1026, (UIEventListener) this);
        app.getConfig().removeUIEventListener(1027, (UIEventListener) this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the menu when the activity leaves the foreground stops it from staying attached
        // to a window that is no longer in front.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // The scan listener is removed first, so scan callbacks stop reaching this activity before
        // the background runnable is started and before super.onDestroy.
        apkLoader.removeListener(scanListener);
        TemporaryThreadManager.get().start(new ApkMgrRefreshPathRunnable(this));
        unregisterListeners();
        super.onDestroy();
    }

    private void initViews() {
        initTitleBar();
        initStorageHeader();
        initListView();
        initFooter();
        // Starts the header at zero files and zero size, not scanning, until the first results
        // arrive.
        updateHeaderText(0, 0L, false);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        // The error page is set up ahead of time as the empty-list message, but stays hidden until
        // showEmptyView.
        errorPage.setErrorType(4);
        errorPage.setTitleAndTips(getString(R.string.apkmgr_empty_text), "");
        errorPage.setVisibility(View.GONE);
    }

    private void initApkLoader() {
        apkLoader = LocalResManager.getInstance().getApkManager();
        apkLoader.addListener(scanListener);
        // refresh starts the scan, and scanListener receives its results.
        apkLoader.refresh();
        // Select-all starts disabled; while it is disabled, updateSelectAll never shows it as
        // selected.
        selectAllView.setEnabled(false);
    }

    private void initListView() {
        listView = (TXGetMoreListView) findViewById(R.id.list_view);
        adapter = new ApkMgrAdapter(context, null, adapterCallback);
        // A transparent 7dp spacer added as a list header, so the first row does not sit against
        // the top edge. Because it is a header, it also takes list position 0 ahead of the adapter
        // rows.
        ImageView dummyView = new ImageView(context);
        dummyView.setOnClickListener(null);
        // -1 is MATCH_PARENT, so the spacer spans the full list width.
        dummyView.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.dip2px(context, 7.0F)));
        dummyView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.addHeaderView(dummyView);
        // Dividers are turned off, and the rows rely on their own spacing.
        listView.setDividerDrawable((Drawable) null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        
        
    }

    private void initTitleBar() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.bindActivity(this);
        titleView.setTitle(getString(R.string.apkmgr_title));
        titleView.release();
    }

    private void initStorageHeader() {
        storageInfoView = (MemoryStorageInfo) findViewById(R.id.storage_info_view);
        header = (RelativeLayout) findViewById(R.id.header);
        headerText = (TextView) findViewById(R.id.header_text_View);
        selectAllView = (TextView) findViewById(R.id.checkbox_select_all);
        // The slot tags on select-all here and on the footer in initFooter label these two
        // controls with fixed ids.
        selectAllView.setTag(R.id.tma_st_slot_tag, "04_001");
        selectAllView.setOnClickListener(new ApkMgrSelectAllClickListener(this));
    }

   
    private void initFooter() {
        footerView = (FooterView) findViewById(R.id.footer_view);
        footerView.setText(getString(R.string.apkmgr_delete));
        // The delete footer starts disabled and is enabled only by updateFooter once at least one
        // item is selected.
        footerView.setFooterEnabled(false);
        footerView.setTag(R.id.tma_st_slot_tag, "05_001");
        footerView.setOnClickListener(new ApkMgrCleanClickListener(this));
    }

    /**
     * showListView and showEmptyView are the two final states after loading; each sets all five
     * views, so only one of the list group, the loading view and the error page is visible.
     */
    final void showListView() {
        header.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
        XLog.v("ApkMgrActivity", "ShowListView");
    }

    final void showEmptyView() {
        header.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
    }


    final void refreshStorageInfo() {
        storageInfoView.refresh();
    }

    private void updateHeaderText(int apkCount, long totalApkSize, boolean isScanningOnBackGroud) {
        // Picks the scanning or the finished format, passing the same two values: the file count
        // and the total size formatted in MB. For example, (12, size, true) fills the scan format
        // with 12 and the formatted size.
        String fmt = isScanningOnBackGroud ?
                String.format((String) this.getString(R.string.apkmgr_header_scan_format_txt), (Integer) apkCount,
                        (String) MemoryUtils.formatSizeM(totalApkSize))
                : String.format((String) this.getString(R.string.apkmgr_header_format_txt), (Integer) apkCount,
                        (String) MemoryUtils.formatSizeM(totalApkSize));
        headerText.setText((CharSequence) fmt);
    }

    void updateFooter(int selectedApkCount) {
        String txt = getString(R.string.apkmgr_delete);
        // With three selected, the footer is enabled and shows the delete label plus " " and the
        // delete format filled with 3. At zero or below, it is disabled and shows only the plain
        // label.
        if (selectedApkCount > 0) {
            footerView.setFooterEnabled(true);
            footerView.setText(txt, " " + String.format(getString(R.string.apkmgr_delete_format), selectedApkCount));
        } else {
            footerView.setFooterEnabled(false);
            footerView.setText(txt);
        }
    }

    /**
     * Adds up fileSize across the list; an empty list gives 0. The caller checks for null before
     * calling.
     */
    private long sumApkSize(List<LocalApkInfo> localApks) {
        long size = 0L;
        for (LocalApkInfo localApkInfo : localApks) {
            size += localApkInfo.fileSize;
        }
        return size;
    }

    /**
     * Counts the entries whose isSelected flag is set, giving 0 for an empty list.
     */
    int countSelectedApks(List<LocalApkInfo> localApks) {
        int count = 0;
        for (LocalApkInfo apkInfo : localApks) {
            if (apkInfo.isSelected) {
                count += 1;
            }
        }
        return count;
    }
    
    

    void onApkRemoved(int removedCount, boolean isScanningOnBackGroud) {
        // Subtracts the removed items from the running count, so 5 selected with 2 removed leaves
        // 3, and the footer shows 3.
        selectedCount -= removedCount;
        updateFooter(selectedCount);
        List<LocalApkInfo> localApks = apkLoader.getApkList();
        // The list is reread from the loader rather than edited in place; a null or empty result
        // switches to the empty page and leaves the header and adapter as they were.
        if (localApks == null || localApks.isEmpty()) {
            showEmptyView();
        } else {
            long totalApkSize = sumApkSize(localApks);
            updateHeaderText(localApks.size(), totalApkSize, isScanningOnBackGroud);
            updateSelectAll(localApks.size());
            adapter.setApkList(localApks);
        }
    }

    final void updateSelectAll(int count) {
        // The toggle shows as selected only when every listed item is selected and the control is
        // enabled. For example, 4 of 4 marks it, while 3 of 4, or a disabled control, clears it.
        if (selectedCount == count && selectAllView.isEnabled()) {
            selectAllView.setSelected(true);
        } else {
            selectAllView.setSelected(false);
        }
    }

    void showItemMenu(View anchor, int position) {
        // A second long-press while the menu is open only closes it; it does not open a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            LocalApkInfo localApkInfo = apkLoader.getApkInfo(position);
            // A file marked installedUpToDate gets a delete-only menu. Any other file gets two
            // buttons, and the first builder argument doubles from 62 to 124 to make room.
            if (localApkInfo.installedUpToDate) {
                popupWindow = new AppInfoPopupWindowBuilder(context, 62, 60)
                        .addButton(context.getString(R.string.apkmgr_menu_delete),
                                new ApkMgrItemClickListener2(this, position, localApkInfo)).build();
            } else {
                popupWindow = new AppInfoPopupWindowBuilder(context, 124, 60)
                        .addButton(context.getString(R.string.apkmgr_menu_install),
                                new ApkMgrSingleDeleteListener(this, localApkInfo, position))
                        .addButton(context.getString(R.string.apkmgr_menu_delete),
                                new ApkMgrItemDeleteListener(this, position, localApkInfo)).build();
            }
            // The menu opens next to the pressed row, offset by -19dp horizontally and 13dp
            // vertically, converted to pixels for this screen.
            popupWindow.show(anchor, ViewUtils.dip2px((Context) this, -19.0F), ViewUtils.dip2px((Context) this, 13.0F));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null) {
            switch (ev.getAction()) {
                // 0 is MotionEvent.ACTION_DOWN, so the menu is closed at the start of any touch.
                // The event is still passed to super, so the touched view receives it too.
                case 0:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupDismissedByTouch = true;
                    } else {
                        popupDismissedByTouch = false;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // The task's package is only logged. Every event rescans, whatever its payload.
        if ((msg.obj != null) && (msg.obj instanceof TaskBean)) {
            XLog.v("ApkMgrActivity", "handleUIEvent...msg.obj:" + ((TaskBean) msg.obj).packageName);
        }
        apkLoader.refresh();
    }
}
