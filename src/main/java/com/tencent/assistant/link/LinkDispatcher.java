/*
 * Routes a link to a handler chosen by its URI scheme. String forms are parsed into a Uri and
 * funnel into open(Context, Uri, Bundle). That method tags the extras with the calling page, then
 * sends "tmast" links to UriRouter.dispatch, "tpmast" to dispatchWithFallback, "market" to
 * handleLegacyUri and every other scheme to openWebViewUri. The openWithParams variants add a
 * UriRouter suffix before opening, and the remaining static helpers forward straight to UriRouter.
 */
package com.tencent.assistant.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.activity.BaseActivity;

import java.util.HashMap;

public class LinkDispatcher {
    public static final void open(Context context, String uriString, Bundle extraBundle) {
        // A null or empty string is dropped without any handler running.
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            open(context, uri, extraBundle);
        }
    }

    public static final void open(Context context, String uriString) {
        open(context, uriString, null);
    }

    public static final void open(Context context, Uri uri, Bundle extraBundle) {
        if (uri != null) {
            // The page id is recorded only when the caller is a BaseActivity and a bundle was
            // given; no bundle is created here, so callers wanting the tag must pass one.
            if (context != null && (context instanceof BaseActivity) && extraBundle != null) {
                BaseActivity activity = (BaseActivity) context;
                extraBundle.putInt("preActivityTagName", activity.getPageId());
            }
            String scheme = uri.getScheme();
            // A URI without a scheme matches no branch and is ignored. The comparisons are
            // case-sensitive, so "TMAST" would fall through to the web view branch.
            if (scheme != null) {
                if (scheme.equals("tmast")) {
                    // The boolean results of these handlers are discarded, so open gives the
                    // caller no sign of success.
                    openTmast(context, uri, extraBundle);
                } else if (scheme.equals("tpmast")) {
                    openTpmast(context, uri, extraBundle);
                } else if (scheme.equals("market")) {
                    openMarket(context, uri);
                } else {
                    openOther(context, uri);
                }
            }
        }
    }

    public static final void open(Context context, Uri uri) {
        if (uri != null) {
            open(context, uri, null);
        }
    }

    public static final void openWithParams(Context context, String uriString, Bundle extraBundle) {
        if (!TextUtils.isEmpty(uriString)) {
            // A URI that already has a query gets UriRouter.paramSuffix and one without gets
            // querySuffix, so the appended text either joins or starts the query string.
            String uriStringWithParams = uriString.contains("?") ? uriString + UriRouter.paramSuffix : uriString + UriRouter.querySuffix;
            open(context, Uri.parse(uriStringWithParams), extraBundle);
        }
    }

    public static final void openWithParams(Context context, String uriString) {
        openWithParams(context, uriString, null);
    }

    protected static boolean openFallback(Context context, Uri uri, Bundle extras) {
        return false;
    }

    private static boolean openTmast(Context context, Uri uri, Bundle extras) {
        return UriRouter.dispatch(context, uri, extras);
    }

    private static boolean openOther(Context context, Uri uri) {
        return UriRouter.openWebViewUri(context, uri);
    }

    private static boolean openMarket(Context context, Uri uri) {
        return UriRouter.handleLegacyUri(context, uri);
    }

    private static boolean openTpmast(Context context, Uri uri, Bundle extras) {
        return UriRouter.dispatchWithFallback(context, uri, extras);
    }

    public static Uri buildUri(String resourceType, String resourceId, HashMap params) {
        return UriRouter.buildUriWithMap(resourceType, resourceId, params);
    }

    public static Uri buildUri(String resourceType, String resourceId, String paramKey, String paramValue) {
        return UriRouter.buildUriWithParam(resourceType, resourceId, paramKey, paramValue);
    }

    public static boolean handleIntent(Context context, Intent intent) {
        return UriRouter.canHandleIntent(context, intent);
    }

    public static int parseCode(String versionStr) {
        return UriRouter.parseVersionCode(versionStr);
    }
}
