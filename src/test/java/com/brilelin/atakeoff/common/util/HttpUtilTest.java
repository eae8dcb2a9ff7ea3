package com.brilelin.atakeoff.common.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.Jobs;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MainActivity;
import com.brilelin.atakeoff.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03 forced re-login, J04 the local API cache and its offline answers (HttpUtil over DBHelper). */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Jobs.reset();
    }

    @After
    public void tearDown() throws Exception {
        Jobs.restore();
    }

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

    private Answer post(String api, int cacheTime) {
        Answer a = new Answer();
        HttpUtil.sendHttpPostCache(app, api, new HashMap<>(), cacheTime, a);
        Phone.waitFor(() -> a.done);
        return a;
    }

    /** Lets the stored answers age by a day. */
    private void age() {
        DBHelper.getInstance(app).getWritableDatabase().execSQL("update tb_api_result set api_time = api_time - 86400");
    }

    /** J03: the server ended the session; the next answer "请先登录" logs the member out and opens the login screen. */
    @Test
    public void forcedReLoginWhenTheServerLostTheSession() throws Exception {
        SPUtils.getInstance().put("app_is_first_mine", false);
        MainActivity main = Jobs.home();
        Phone.tap(main, R.id.tv_tab4);
        Jobs.login();
        Phone.idleFor(600);
        Phone.tap(main, R.id.tv_tab4);
        Phone.waitFor(() -> Phone.texts(main).contains("测试用户"));
        new URL(Phone.backend().url() + "api/logout?session_id=" + MemberHelper.getSession()).openStream().close();

        ((MineFragment) main.getSupportFragmentManager().findFragmentByTag("five_tag")).onRefresh();
        Phone.waitFor(() -> !MemberHelper.isLogin());
        assertEquals("0", MemberHelper.getUid());
        assertEquals("请先登录", Jobs.toast());
        Phone.next(LoginActivity.class);
    }

    /** J04: a stored answer is reused while younger than its cache time, then fetched again. */
    @Test
    public void storedAnswerIsFreshForItsCacheTime() throws Exception {
        session();
        assertTrue(get(Api.API_UPGRADE, true, 60).body.contains("\"version\":\"1.0.0\""));
        Jobs.seed("upgrade").addProperty("version", "1.0.1");
        assertTrue(get(Api.API_UPGRADE, true, 60).body.contains("\"version\":\"1.0.0\""));
        age();
        assertTrue(get(Api.API_UPGRADE, true, 60).body.contains("\"version\":\"1.0.1\""));
    }

    /** J04: offline, a stored answer of any age is served; one never stored (not asked to, or failed) gives code 600. */
    @Test
    public void offlineServesStoredAnswersElse600() {
        session();
        get(Api.API_UPGRADE, true, -1);
        post(Api.API_LAUNCH_INFO, 60);
        get(Api.API_POPUP, false, -1);
        assertEquals(Integer.valueOf(0), get(Api.API_MINE, true, -1).code);
        age();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Answer upgrade = get(Api.API_UPGRADE, true, -1);
        assertTrue(upgrade.body.contains("\"version\":\"1.0.0\""));
        assertNull(upgrade.code);
        assertEquals("网络不可用", Jobs.toast());
        assertTrue(post(Api.API_LAUNCH_INFO, 60).body.contains("\"timeNum\":3"));
        assertEquals(Integer.valueOf(600), get(Api.API_POPUP, false, -1).code);
        Answer mine = get(Api.API_MINE, true, -1);
        assertEquals(Integer.valueOf(600), mine.code);
        assertNull(mine.body);
    }
}
