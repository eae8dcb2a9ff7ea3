package com.brilelin.atakeoff.common.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.db.DBHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04 the local API cache and its offline answers (HttpUtil over DBHelper). */
public class HttpUtilTest extends Phone {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What one request handed its callback. */
    private static final class Answer extends HttpCallback {
        String body;
        Integer code;
        boolean done;

        @Override
        public void onSuccess(String result) {
            body = result;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
        }

        @Override
        public void onFinished() {
            done = true;
        }
    }

    /** The first answer gives the phone its session, which is part of every later key. */
    private void session() {
        get(Api.API_LAUNCH_INFO, false, -1);
        assertTrue(!MemberHelper.getSession().isEmpty());
    }

    private Answer get(String api, boolean isSave, int cacheTime) {
        Answer a = new Answer();
        HttpUtil.sendHttpGetCache(app, api, new HashMap<>(), isSave, cacheTime, a);
        Phone.waitFor(() -> a.done);
        return a;
    }

    /** Lets the stored answers age by a day. */
    private void age() {
        DBHelper.getInstance(app).getWritableDatabase().execSQL("update tb_api_result set api_time = api_time - 86400");
    }

    /** J04: a stored answer is reused while younger than its cache time, then fetched again. */
    @Test
    public void storedAnswerIsFreshForItsCacheTime() throws Exception {
        session();
        assertTrue(get(Api.API_UPGRADE, true, 60).body.contains("\"version\":\"1.0.0\""));
        Phone.<JsonObject>shop("seed").getAsJsonObject("upgrade").addProperty("version", "1.0.1");
        assertTrue(get(Api.API_UPGRADE, true, 60).body.contains("\"version\":\"1.0.0\""));
        age();
        assertTrue(get(Api.API_UPGRADE, true, 60).body.contains("\"version\":\"1.0.1\""));
    }

    /** J04 offline: an answer never stored (not asked to, or not a success) gives code 600 (a stored one: HomeTest). */
    @Test
    public void offlineAnswerNeverStoredGives600() {
        session();
        get(Api.API_POPUP, false, -1);
        assertEquals(Integer.valueOf(0), get(Api.API_MINE, true, -1).code);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        assertEquals(Integer.valueOf(600), get(Api.API_POPUP, false, -1).code);
        Answer mine = get(Api.API_MINE, true, -1);
        assertEquals(Integer.valueOf(600), mine.code);
        assertNull(mine.body);
    }

    /** An upload answered by a page, not the JSON answer, fails with 502 as a GET or POST does. */
    @Test
    public void uploadAnsweredByAPageFails() {
        Answer a = new Answer();
        HttpUtil.upLoadFile(app, Phone.backend().url() + "wap/marketing/index", new HashMap<>(), a);
        Phone.waitFor(() -> a.done);
        assertEquals(Integer.valueOf(502), a.code);
    }
}
