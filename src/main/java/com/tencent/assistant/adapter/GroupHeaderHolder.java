/*
 * Holds the views of a download group header and wires its clear, pause-all and continue-all
 * buttons to click listeners owned by a DownloadInfoMultiAdapter. bindViews must be called with
 * the inflated header before any field is used. It looks up all six views and then immediately
 * attaches tags and listeners.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

/**
 * 分组头部
 * 
 */
public class GroupHeaderHolder {

    // 视图顶层的组容器
    View groupLayout;

    // 组名称
    TextView groupTitle;

    // 组下的项目数量
    TextView groupTitleNum;

    // 清理按钮
    Button clearButton;

    // 全部暂停按钮
    Button pauseAllButton;

    // 全部开始按钮
    Button continueAllButton;

    /**
     * Supplies the context for the clear text and the three shared click listeners.
     */
    final DownloadInfoMultiAdapter adapter;

    public GroupHeaderHolder(DownloadInfoMultiAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The view must contain all six ids; a missing button makes bindListeners fail.
     */
    public void bindViews(View v) {
        groupLayout = v.findViewById(R.id.group_layout);
        groupTitle = (TextView) v.findViewById(R.id.group_title);
        groupTitleNum = (TextView) v.findViewById(R.id.group_title_num);

        clearButton = (Button) v.findViewById(R.id.group_action_clear);
        pauseAllButton = (Button) v.findViewById(R.id.group_action_pauseall);
        continueAllButton = (Button) v.findViewById(R.id.group_action_continueall);

        bindListeners();
    }

    private void bindListeners() {
        // The pause and continue buttons each hold the other under a tag, plus a long 0 under a
        // last-click tag, so the shared listeners can reach the partner button and a stored click
        // time.
        pauseAllButton.setTag(R.id.tag_continueAllBtn, continueAllButton);
        pauseAllButton.setTag(R.id.tag_lastClick_pauseAllBtn, 0l);
        // The fixed slot tags 05_001 to 05_003 identify the three header actions in reporting.
        pauseAllButton.setTag(R.id.tma_st_slot_tag, "05_002");

        continueAllButton.setTag(R.id.tag_pauseAllBtn, pauseAllButton);
        continueAllButton.setTag(R.id.tag_lastClick_continueAllBtn, 0l);
        continueAllButton.setTag(R.id.tma_st_slot_tag, "05_003");

        // The clear label is set here from resources rather than left to the layout.
        clearButton.setText(adapter.context.getResources().getString(R.string.down_page_group_clear_text));

        clearButton.setTag(R.id.tma_st_slot_tag, "05_001");
        clearButton.setOnClickListener(adapter.clearClickListener);
        pauseAllButton.setOnClickListener(adapter.pauseAllClickListener);
        continueAllButton.setOnClickListener(adapter.continueAllClickListener);
    }
}
