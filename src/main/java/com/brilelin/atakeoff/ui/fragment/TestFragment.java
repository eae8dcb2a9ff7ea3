/*
 * Shows a web page in a WebView inside a pull-to-refresh layout and lets the page's JavaScript
 * steer it. init() configures the WebView and registers this fragment as the "android" JavaScript
 * object. initData() posts message 1, whose handler makes the refresh layout visible and loads
 * webUrl through goJumpUrl(). The bridge methods only store a value and post a message, so loading
 * and switching refresh on or off happen on the handler's thread. goJumpUrl() adds session headers
 * only when the URL's host matches the host recorded by setWebUrl().
 */
package com.brilelin.atakeoff.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.MyWebViewClient;
import com.brilelin.atakeoff.common.util.WebViewUtils;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.ui.widget.ObserWebView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.HashMap;

public class TestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Message codes for the handler, kept distinct from the code 1 that initData() posts.
     */
    private static final int JS_OPEN_URL_WITH_IN = 0x00D4;
    private static final int APP_REFRESH_CAN_REFRESH = 0x00D5;



    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    ObserWebView webView;
    @BindView(R.id.refresh)
    VpSwipeRefreshLayout refresh;
    @BindView(R.id.tv_title_bar_web)
    TextView tvTitleBarWeb;
    @BindView(R.id.tv_title_bar_line)
    TextView tvTitleBarLine;
    MyWebViewClient client;
    /**
     * URL loaded by the next goJumpUrl(); it is set by setWebUrl, by the JavaScript bridge, and
     * from the WebView's current URL on resume and refresh.
     */
    private String webUrl = "";
    /**
     * Host of the URL last passed to setWebUrl. The JavaScript bridge changes webUrl but not this
     * value, so headers stay tied to that host.
     */
    private String homeHost;


    String address;//当前地址
    String keyWord = " ";

    /**
     * Reused on every load; put() overwrites the same three keys each time, so the values are read
     * fresh from MemberHelper for each load.
     */
    private HashMap<String, String> tokenHM = new HashMap<String, String>();
    String longitude;//经度
    String latitude;//纬度
    private boolean isLoadingWebview = false;
    private int isCanRefresh = 1;//是否能够刷新  0 不能刷新 1是能刷新


    /**
     * Call this before the first load so webUrl and homeHost agree. A null url clears homeHost,
     * after which no load carries headers.
     */
    public void setWebUrl(String url) {
        this.webUrl = url;
        this.homeHost = url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * Compares hosts ignoring letter case. Returns false when either side is missing or the URL
     * has no host, so such loads go out without headers.
     */
    private boolean isHomeHost(String url) {
        if (homeHost == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(homeHost);
    }


    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; since
     * every case touches views, that thread must be the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent router = new Intent();
            Bundle bundle = new Bundle();
            switch (msg.what) {
                // Posted by initData() with a 100 ms delay. refresh is used without a null check,
                // so the views must still be bound when this message runs.
                case 1:
                    refresh.setVisibility(View.VISIBLE);
                    goJumpUrl();
                    break;
                case JS_OPEN_URL_WITH_IN:
                    // An empty URL from the page is ignored, as is a message that arrives after
                    // webView was unbound.
                    if (webView != null && !StringUtils.isEmpty(webUrl)) {
                        goJumpUrl();
                    }
                    break;
                case APP_REFRESH_CAN_REFRESH:
                    // Any value other than 1 disables pull-to-refresh. Progress callbacks and
                    // scroll changes set it again, so the page's choice lasts only until the next
                    // of those.
                    refresh.setEnabled(isCanRefresh == 1);
                    break;
                default:
                    break;
            }
        }
    };




    /**
     * 初始化
     */
    @Override
    protected void init() {
        //刷新的颜色
        refresh.setColorSchemeResources(AppConfig.colors);
        //设置参数
        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new MyChromeClient());
        client = new MyWebViewClient(getActivity(), refresh, true);
        webView.setWebViewClient(client);
        // Exposes the @JavascriptInterface methods to page scripts as window.android. WebView
        // calls them off the main thread, which is why they hand their work to the handler.
        webView.addJavascriptInterface(this, "android");
        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // Pull-to-refresh is enabled only when the page is scrolled to the very top, so a
                // downward swipe anywhere else scrolls the page instead.
                refresh.setEnabled(y == 0);
            }
        });

    }

    @Override
    protected int getLayoutID() {
        // This layout must contain the five ids bound by TestFragment_ViewBinding, or binding
        // throws.
        return R.layout.layout_wabview;
    }


    public void initData() {
        // Starts the first load through message 1; nothing is loaded until this method is called.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListeners() {
        refresh.setOnRefreshListener(this);
    }



    /**
     * 加载进度
     */
    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // progressBar is null once unbound, and then the whole update, including re-enabling
            // refresh, is skipped.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (null != refresh && !refresh.isEnabled()) {
                    refresh.setEnabled(true);
                }
                // At 100 the bar is hidden; any lower value, such as the start of a new load,
                // shows it again.
                if (newProgress == 100) {
                    isLoadingWebview = true;//已经加载的差不多了
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * js 调用的按钮
     *
     * @param openUrl
     */
    @JavascriptInterface
    public void appOpenUrlWithIn(String openUrl) {
        LogUtils.d(this, "appOpenUrlWithIn===openUrl===" + openUrl);
        // Stored now and loaded later on the main thread; the host check in goJumpUrl then decides
        // whether headers are sent.
        webUrl = openUrl;
        handler.sendEmptyMessage(JS_OPEN_URL_WITH_IN);
    }


    /**
     * 是否能够刷新
     *
     * @param canRefresh 是否 能够刷新
     */
    @JavascriptInterface
    public void appCanRefresh(int canRefresh) {
        LogUtils.d(this, "refresh===" + canRefresh);
        isCanRefresh = canRefresh;
        // isCanRefresh changes at once but is applied 500 ms later, so a second call inside that
        // window replaces the value the pending message applies.
        handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current page with headers on every resume. Before the first page has a URL,
        // getUrl() is empty and nothing happens.
        if (!TextUtils.isEmpty(webView.getUrl())) {
            webUrl = webView.getUrl();
            goJumpUrl();
        }
    }

    /**
     * 去刷新
     */
    public void goJumpUrl() {
        LogUtils.e("------" + webUrl);
        tokenHM.put("Session-ID", MemberHelper.getSession());
        tokenHM.put("UID", MemberHelper.getUid());
        tokenHM.put("App-ID", MemberHelper.getAppId());
        // Example: after setWebUrl with host H, a URL on H in any letter case gets the three
        // headers, while a URL on another host loads without them.
        if (isHomeHost(webUrl)) {
            webView.loadUrl(webUrl, tokenHM);
        } else {
            webView.loadUrl(webUrl);
        }
    }

    private void setSystemBarAlpha(int alpha) {
        // Clamps alpha to 0..255: 300 becomes 255 and -5 becomes 0. All three colours keep fixed
        // RGB values and share this alpha.
        if (alpha > 254) alpha = 255;
        if (alpha < 0) alpha = 0;
        int titleColor = Color.argb(alpha, 0xf7, 0x3b, 0x37);
        int bottomlineColor = Color.argb(alpha, 0xf0, 0xf0, 0xf0);
        int textColor = Color.argb(alpha, 0xff, 0xff, 0xff);
        tvTitleBarLine.setBackgroundColor(bottomlineColor);
        tvTitleBarWeb.setBackgroundColor(titleColor);
        tvTitleBarWeb.setTextColor(textColor);
    }


    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        if (webView != null) {
            // A non-empty URL (the page currently shown) goes through goJumpUrl so the headers are
            // resent. A plain reload() is used only when there is no URL.
            if (!StringUtils.isEmpty(webView.getUrl())) {
                webUrl = webView.getUrl();
                goJumpUrl();
            } else {
                webView.reload();
            }
        } else {
            // With no WebView, nothing would end the refresh, so the spinner is stopped here.
            refresh.setRefreshing(false);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
