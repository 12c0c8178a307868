package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BrowserActivity;

import java.util.ArrayList;

/**
 * Lower part of the details tab: recommended apps, the author's other apps with a link to all of
 * them, and a link to the app's full data page.
 */
public class AppdetailRelatedView extends LinearLayout implements View.OnClickListener {

    Context context;
    /**
     * Shown as the title of the author's app list; read when the link is tapped.
     */
    String authorName;

    private RecommendAppView recommendView;
    private View authorLayout;
    private CustomRelateAppView authorAppsView;
    private TextView authorMoreTxt;
    private TextView allDataTxt;
    private String allDataUrl;
    private RecommendAppDataProvider defaultData = new RecommendAppDataProvider(this);

    public AppdetailRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.appdetail_related_view, this);
        recommendView = (RecommendAppView) findViewById(R.id.recommend_view);
        recommendView.setSlotPrefix("07");
        authorLayout = findViewById(R.id.author_layout);
        authorAppsView = (CustomRelateAppView) findViewById(R.id.author_apps_view);
        authorAppsView.slotPrefix = "08";
        authorMoreTxt = (TextView) findViewById(R.id.author_more_txt);
        allDataTxt = (TextView) findViewById(R.id.all_data_txt);
        allDataTxt.setOnClickListener(this);
    }

    /**
     * Recommended apps (RecommendAppInfo). Without any, the built-in list is shown under the
     * default title.
     */
    public void setRelatedApps(ArrayList apps) {
        if (apps == null || apps.isEmpty()) {
            recommendView.setData(3, defaultData.getDefaultRecommendApps(3));
        } else {
            recommendView.setData(1, apps);
        }
    }

    /**
     * The author's first page of apps (SimpleAppModel); the link to all of them passes the page on
     * with its context and hasNext. A null or empty page hides the author's part.
     */
    public void setAuthorApps(String packageName, String allDataUrl, ArrayList apps, byte[] pageContext,
            boolean hasNext) {
        setAllDataUrl(allDataUrl);
        if (apps == null || apps.isEmpty()) {
            authorLayout.setVisibility(View.GONE);
            return;
        }
        authorLayout.setVisibility(View.VISIBLE);
        authorAppsView.setRelateApps(apps);
        authorMoreTxt.setOnClickListener(new AuthorOtherAppsClickListener(this, packageName, apps, pageContext, hasNext));
    }

    /**
     * The link to the full data page shows only with a URL.
     */
    public void setAllDataUrl(String url) {
        this.allDataUrl = url;
        allDataTxt.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(allDataUrl)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("com.tencent.assistant.BROWSER_URL", allDataUrl);
            context.startActivity(intent);
        }
    }
}
