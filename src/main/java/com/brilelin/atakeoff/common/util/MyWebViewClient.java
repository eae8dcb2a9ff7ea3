package com.brilelin.atakeoff.common.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;

/**
 * The app's WebViewClient. It stops the pull-to-refresh spinner when a page has finished, hands
 * links with a non-web scheme (tel:, alipays:, baidumap:, weixin:, the app's own kitnote:, ...) to
 * the system, and, when openInNewPage is true (the web tabs of the main screen), opens links the
 * user taps in a new WebViewActivity instead of navigating the tab away.
 */
public class MyWebViewClient extends WebViewClient {

    private final Context context;
    private final SwipeRefreshLayout refresh;
    private final boolean openInNewPage;

    public MyWebViewClient(Context context, SwipeRefreshLayout refresh, boolean openInNewPage) {
        this.context = context;
        this.refresh = refresh;
        this.openInNewPage = openInNewPage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url, true);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl().toString(), request.hasGesture() && !request.isRedirect());
    }

    private boolean handleUrl(WebView view, String url, boolean byUser) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (openInNewPage && byUser && !url.equals(view.getUrl())) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                return true;
            }
            return false;
        }
        if ("about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme)
                || "file".equals(scheme) || "blob".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("no app for " + url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
    }
}
