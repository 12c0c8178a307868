/*
 * Handles taps on a category row of an AppCategoryListAdapter. It reads the AppCategory stored in
 * the view's tag and opens a page chosen by the category id. Id -10 opens TencentAppListActivity,
 * and id -1 dispatches the necessary_action link with a StatInfo bundle. Any other id opens the
 * game or software category detail activity, depending on the adapter's category type. The slot
 * tag and extra params feed the click-statistics parent class, and the params look up the category
 * at view id minus one.
 */
package com.tencent.assistant.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.GameTabCategoryDetailAcitivity;
import com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity;
import com.tencent.assistant.activity.TencentAppListActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppCategoryManager;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

class AppCategoryClickListener extends OnTMAParamClickListener {

    final AppCategoryListAdapter adapter;
    
    AppCategoryClickListener(AppCategoryListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onTmaClick( View v ) {
        // The category must have been stored as the view's tag under R.id.category_data when the
        // row was bound; a missing tag leaves category null, and reading its id on the next line
        // throws.
        AppCategory category = (AppCategory) v.getTag(R.id.category_data);
        long categoryId = category.id;

        if (-10L == categoryId) {
            // Each activity branch casts the adapter context to Activity for
            // startActivityForResult, so the adapter must hold an Activity context or the cast
            // fails.
            Intent i = new Intent(adapter.context, TencentAppListActivity.class);
            i.putExtra("preActivityTagName", adapter.getCategoryIdForType(adapter.categoryType));
            i.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
            i.putExtra("activityTitleName", category.name);
            ((Activity) adapter.context).startActivityForResult(i, 0);

        } else if (-1L == categoryId) {
            
            // No intent is built for -1; the link dispatcher gets a URL string from resources plus
            // a bundle holding a StatInfo made from scene value 200503 and the AppCategoryManager
            // version.
            Bundle bundle = new Bundle();
            bundle.putSerializable("statInfo", 
                    new StatInfo(0L, 200503, AppCategoryManager.getInstance().getVersion(), null, 0L));
            bundle.putSerializable("preActivityTagName", adapter.getCategoryIdForType(adapter.categoryType));
            
            LinkDispatcher.openWithParams(adapter.context, adapter.context.getString(R.string.necessary_action), bundle);
            
        } else {
            // Only the game type goes to the game detail screen; every other category type uses
            // the software detail screen.
            if (AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME == adapter.categoryType) {
                Intent i = new Intent(adapter.context, GameTabCategoryDetailAcitivity.class);
                i.putExtra("preActivityTagName", adapter.getCategoryIdForType(adapter.categoryType));
                i.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
                i.putExtra("activityTitleName", category.name);
                ((Activity) adapter.context).startActivityForResult(i, 0);
            } else {
                Intent i = new Intent(adapter.context, SoftwareTabCategoryDetailActivity.class);
                i.putExtra("preActivityTagName", adapter.getCategoryIdForType(adapter.categoryType));
                i.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
                i.putExtra("activityTitleName", category.name);
                ((Activity) adapter.context).startActivityForResult(i, 0);
            }
        }
    }
    
    @Override
    public String getSlotTag() {
        // The slot tag is the prefix 05_ followed by TextUtil.parseSlotId applied to this
        // listener's view id.
        return "05_" + TextUtil.parseSlotId(getViewId());
    }


    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<String, String>();
        // View ids are treated as 1-based positions, so view id 3 reads categories.get(2); the
        // size check skips ids past the end of the list.
        int position = getViewId() - 1;
        if (adapter.categories != null && adapter.categories.size() > position) {
            AppCategory category = (AppCategory) adapter.categories.get(position);
            if (category != null) {
                // Only a non-null category adds its id; otherwise the returned map is empty.
                params.put("tma_st_other_extradata", String.valueOf(category.id));
            }
        }
        return params;
    }
}
