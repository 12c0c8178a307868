/*
 * Opens the activity listing other apps by the same author. It hands that activity the author
 * name, the package name, the already loaded first page of apps, the page context bytes and the
 * has-more flag as intent extras.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AuthorOtherAppsActivity;

import java.util.ArrayList;

class AuthorOtherAppsClickListener implements View.OnClickListener {
    final byte[] pageContext;
    final boolean hasNext;
    final ArrayList firstPageData;
    final String packageName;
    final AppdetailRelatedView relatedView;

    AuthorOtherAppsClickListener(AppdetailRelatedView appdetailRelatedView, String pkgName, ArrayList firstPageApps, byte[] pageContextData, boolean more) {
        this.relatedView = appdetailRelatedView;
        this.packageName = pkgName;
        this.firstPageData = firstPageApps;
        this.pageContext = pageContextData;
        this.hasNext = more;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.relatedView.context, AuthorOtherAppsActivity.class);
        // The author name is read from relatedView at click time, not at construction, so a value
        // set later is still picked up.
        intent.putExtra("author_name", this.relatedView.authorName);
        intent.putExtra("pkgname", this.packageName);
        // putParcelableArrayListExtra needs every element of firstPageData to be Parcelable.
        intent.putParcelableArrayListExtra("first_page_data", this.firstPageData);
        intent.putExtra("page_context", this.pageContext);
        intent.putExtra("has_next", this.hasNext);
        this.relatedView.context.startActivity(intent);
    }
}
