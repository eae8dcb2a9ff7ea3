package com.brilelin.atakeoff.ui.fragment;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the embedded web tab (here tab 2, the goods classes; the cart tab 1 is in HomeTest). */
public class WebTabTest extends Phone {

    /** The page loads with the session headers on its own host; a pull reloads it; the page's script opens a page and turns pulling off. */
    @Test
    public void webTabLoadsWithSessionHeaders() {
        MainActivity main = Phone.home();
        Phone.tap(main, R.id.tv_tab2);
        TestFragment tab = (TestFragment) main.getSupportFragmentManager().findFragmentByTag("three_tag");
        ShadowWebView page = shadowOf(tab.webView);
        Phone.idleFor(100);
        assertEquals(H5.BASE_URL + "wap/goods/classList", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertFalse(MemberHelper.getSession().isEmpty());
        assertEquals(MemberHelper.getSession(), headers.get("Session-ID"));
        assertEquals("0", headers.get("UID"));
        assertEquals(MemberHelper.getAppId(), headers.get("App-ID"));

        tab.webView.loadUrl(H5.BASE_URL + "wap/goods/detail?id=1");  // a link followed in the page; a pull reloads that page, with the headers
        tab.onRefresh();
        assertEquals(H5.BASE_URL + "wap/goods/detail?id=1", page.getLastLoadedUrl());
        assertEquals(MemberHelper.getSession(), page.getLastAdditionalHttpHeaders().get("Session-ID"));

        tab.appOpenUrlWithIn("https://elsewhere.example/page");
        Phone.idleFor(10);
        assertEquals("https://elsewhere.example/page", page.getLastLoadedUrl());
        assertNull(page.getLastAdditionalHttpHeaders());
        assertTrue(tab.refresh.isEnabled());
        tab.appCanRefresh(0);
        Phone.idleFor(500);
        assertFalse(tab.refresh.isEnabled());
    }
}
