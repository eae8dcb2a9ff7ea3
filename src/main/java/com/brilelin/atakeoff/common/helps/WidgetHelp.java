package com.brilelin.atakeoff.common.helps;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.data.entity.GoodsTagsEntity;
import com.brilelin.atakeoff.ui.adapter.GoodsTagsAdapter;
import com.brilelin.atakeoff.ui.widget.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * Small view helpers shared by screens and adapters.
 */
public class WidgetHelp {

    /**
     * Taps closer together than this (ms) count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * True when called again within FAST_CLICK_INTERVAL of the last accepted tap; callers then
     * ignore the tap. One clock is shared by all views.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Clears the WebView cookies and session cookies (after a failed or absent login).
     */
    public static void webViewRemoveCookie(Context context, WebView webView) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
            if (webView != null) {
                webView.clearCache(true);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Fills a goods row's tag strip: a horizontal list of GoodsTagsAdapter chips with the given
     * spacings in dp (left, top, right, bottom). Rows are rebound often, so the layout manager,
     * decoration and adapter are set up once per RecyclerView and later calls only swap the data.
     */
    public static void goodsListTag(Context context, List<GoodsTagsEntity> tags, RecyclerView recyclerView,
                                    int left, int top, int right, int bottom) {
        if (recyclerView == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            HashMap<String, Integer> spaces = new HashMap<>();
            spaces.put(RecyclerViewSpacesItemDecoration.LEFT_DECORATION, left);
            spaces.put(RecyclerViewSpacesItemDecoration.TOP_DECORATION, top);
            spaces.put(RecyclerViewSpacesItemDecoration.RIGHT_DECORATION, right);
            spaces.put(RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION, bottom);
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
        }
        GoodsTagsAdapter adapter;
        if (recyclerView.getAdapter() instanceof GoodsTagsAdapter) {
            adapter = (GoodsTagsAdapter) recyclerView.getAdapter();
        } else {
            adapter = new GoodsTagsAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setNewData(tags);
    }
}
