/*
 * Start-up pop-up offering a grid of apps to download in one batch. The pop-up info and the app
 * list come from the intent. initViews trims the list to fit the screen, shows it in a
 * three-column grid with every app selected, and labels the download button with the count and
 * total size. refreshDownloadButton and downloadSelectedApps read the selection back from the
 * adapter. dismissWithAnimation plays the exit animation and hides the window 800 ms later, and
 * lastDismissTime lets the back key leave a dismiss in progress alone.
 */
package com.tencent.assistant.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.StartPopWindowGridViewAdapter;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.protocol.jce.PopUpInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动弹出窗
 */
public class StartPopWindowActivity extends BaseActivity {

    private View rootView = null;
    View dialogView = null;

    SecondNavigationTitleView titleView = null;
    private TextView titleText = null;

    private GridView gridView = null;

    private TextView downloadButton = null;
    StartPopWindowGridViewAdapter adapter = null;

    private PopUpInfo popUpInfo = null;

    /**
     * Apps shown in the grid, in the same order as the adapter's check states. initViews may
     * replace it with a shorter sublist.
     */
    List<SimpleAppModel> appList = null;
    /**
     * Time of the last dismiss in milliseconds; -1 until the first one.
     */
    private long lastDismissTime = -1;

    @Override
    public int getPageId() {
        return 2017;
    }

    @Override
    public boolean shouldSkipRecord() {
        return false;
    }

	@Override
	protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_pop_window_layout);
        // Intent data must load first, because initViews reads popUpInfo's title and appList.
        loadIntentData();
        initViews();

        // TMA打点调用入口
        byte[] stData = getAppData(0);
        // Reported after initViews, so the first app is taken from the trimmed list.
        StatReporter.getInstance()
                .reportDelayedWithBytes(getPageId(), getPrePageId(), "-1", 100, (byte) 2,
                        null,
                        stData);

    }

    byte[] getAppData(int index) {
        // An empty array is returned when the list is null or shorter than index + 1.
        byte[] recommendId = new byte[0];
        if (appList != null && appList.size() > index) {
            SimpleAppModel model = appList.get(index);
            recommendId = model.extraData;
        }
        return recommendId;
    }

    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        popUpInfo = (PopUpInfo) getIntent().getSerializableExtra("extra_pop_info");
        Serializable list = getIntent().getSerializableExtra("extra_show_app_list");
        // A supplied list is used as is. Otherwise the pop-up's own list is filtered by
        // removeIgnored, so popUpInfo must be present.
        if (list != null)
            appList = (List<SimpleAppModel>) list;
        else
            appList = AppDataProcessor.removeIgnored(popUpInfo.showAppList);

    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        rootView = findViewById(R.id.page);
        rootView.setBackgroundColor(this.getResources().getColor(R.color.start_pop_window_bg_color));

        dialogView = findViewById(R.id.dialog_ly);

        titleView = (SecondNavigationTitleView) findViewById(R.id.header);
        titleView.setBackVisible(true);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(popUpInfo.title);

        TextView cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setTag(R.id.tma_st_slot_tag, "10_002");
        cancelButton.setOnClickListener(new StartPopWindowClickListener(this));

        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setNumColumns(3);
        // Adds 7 sp of padding on the grid's right and bottom edges.
        int paddingRight = ViewUtils.getSpValueInt(7.0f);
        int paddingBottom = paddingRight;
        gridView.setPadding(0, 0, paddingRight, paddingBottom);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new StartPopWindowGridViewAdapter(this);

        // Allows at most two rows of three on screens 480 px high or less, and three rows
        // otherwise: 12 apps on an 800 px screen keep only the first 9.
        if (ViewUtils.getScreenHeight() <= 480) {
            if (appList.size() > 6)
                appList = appList.subList(0, 6);
        } else
            if (appList.size() > 9)
                appList = appList.subList(0, 9);
        // Every remaining app starts selected, and selectedSize sums their fileSize: apps of 10,
        // 20 and 30 MB total 60 MB.
        int selectedCount = appList.size();
        long selectedSize = 0;
        for (int i = 0; i < selectedCount; i++)
            selectedSize += appList.get(i).fileSize;
        adapter.setData(appList, selectedCount, selectedSize);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new StartPopWindowItemClickListener(this));

        downloadButton = (TextView) findViewById(R.id.download_btn);
        downloadButton.setText(String.format(getString(R.string.start_pop_window_download_txt), selectedCount, MemoryUtils.formatSizeM(selectedSize)));
        downloadButton.setTag(R.id.tma_st_slot_tag, "10_003");
        downloadButton.setOnClickListener(new StartPopWindowStatListener(this));

        dialogView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_push_up_in));
    }

    final void refreshDownloadButton() {
        String text = String.format(getString(R.string.start_pop_window_download_txt),
                adapter.getSelectedCount(),
                MemoryUtils.formatSizeM(adapter.getSelectedSize()));
        downloadButton
                .setText(text);
        // The button is disabled when no app is selected.
        downloadButton
                .setEnabled(adapter.getSelectedCount() != 0);
    }

    final void downloadSelectedApps() {
		ArrayList<Boolean> checkStates = adapter.getCheckStates();
		ArrayList<SimpleAppModel> selectedAppList = new ArrayList<SimpleAppModel>();
		int lastSelectedIndex = -1;
        // Check states are indexed like appList. The last checked index also picks the grid cell
        // whose icon gets the download animation.
        for (int i = 0; i < appList.size(); i++) {
            if (checkStates.get(i)) {
                selectedAppList.add(appList.get(i));
                lastSelectedIndex = i;
            }
        }
        // With nothing checked, nothing downloads and the window stays open.
        if (lastSelectedIndex > -1) {
            // Queues the selected apps in list order, with a StatInfo carrying page id 2017.
            DownloadMiddleResolver.getInstance().downloadList(selectedAppList, new StatInfo(0, 2017, 0, null, 0));
            View view = (View) gridView.getChildAt(lastSelectedIndex).findViewById(R.id.icon);
            AniUtil.startDownloadAnimation((ImageView) view);
            dismissWithAnimation();
        }
    }

    final void dismissWithAnimation() {
        // Recorded before the animation so onKeyDown can recognise back presses during the next
        // 800 ms.
        lastDismissTime = System.currentTimeMillis();
        rootView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        dialogView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_push_down_out));
        // This 800 ms matches the back-key window in onKeyDown.
        HandlerUtils.getMainHandler().postDelayed(new StartPopWindowHideRunnable(this), 800);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press within 800 ms of a dismiss returns false instead of starting another
            // exit animation; other keys go to super.
            if (lastDismissTime > 0
                    && System.currentTimeMillis() - lastDismissTime < 800)
                return false;
            dismissWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
