/*
 * Checks what the app leaves in its SQLite database and SharedPreferences after driving real
 * screens. j76 runs a search, then inspects the tables through sqlite_master, the saved search and
 * recent API answers. It then marks the file as version 4 and reopens it with a new DBHelper, so
 * the upgrade to 5 runs, and checks that search history is gone while the answers remain. j77
 * checks preference keys once the home screen has loaded and again after a login.
 */
package com.brilelin.atakeoff.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.Phone;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.db.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J76 the local database kitnote.db and J77 the SharedPreferences keys, as the app leaves them after use. */
public class LocalStoresTest extends Phone {

    /**
     * Returns the first column of each row as a string, in cursor order, or an empty list for no
     * rows; try-with-resources closes the cursor.
     */
    private static List<String> column(SQLiteDatabase db, String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void j76DatabaseKeepsSearchesAndAnswersAndAnUpgradeDropsOnlyTheSearches() {
        MainActivity main = Phone.home();
        Phone.tapLater(main, R.id.iv_search);
        SearchActivity search = Phone.next(SearchActivity.class);
        search.etSearch.setText("耳机");
        Phone.tapLater(search, R.id.tv_search);

        SQLiteDatabase db = DBHelper.getInstance(null).getWritableDatabase();     // null: the screen on top
        assertEquals(5, db.getVersion());
        assertEquals(Arrays.asList("tb_api_result", "tb_city_area", "tb_rush_alarm", "tb_search_history"),
                column(db, "select name from sqlite_master where type='table' and name like 'tb_%' order by name"));
        assertEquals(Arrays.asList("耳机"), column(db, "select search_name from tb_search_history where search_scene=1"));
        // api_time is in seconds, so the window covers the last ten minutes, e.g. now 1000 gives
        // "between 400 and 1000".
        long now = System.currentTimeMillis() / 1000;
        String answers = "select count(*) from tb_api_result where api_time between " + (now - 600) + " and " + now;
        // count(*) comes back as the string "0" when no answer falls in the window.
        assertFalse(column(db, answers).get(0).equals("0"));                       // the home answers, timed in seconds

        db.setVersion(4);                                                            // as left by the previous version
        db.close();
        // The old database is closed first, so this new helper reopens the file, sees version 4
        // and upgrades it.
        DBHelper upgraded = new DBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db5 = upgraded.getWritableDatabase();
        // Search history for scene 1 is empty after the upgrade, while the answers checked next
        // survive.
        assertTrue(upgraded.getSearchHistory(1).isEmpty());
        assertFalse(column(db5, answers).get(0).equals("0"));
    }

    @Test
    public void j77PreferencesHoldTheSessionTabBarVersionAndTheMember() {
        MainActivity main = Phone.home();
        // Idles so that the preferences written after the home screen loads are stored before they
        // are read.
        Phone.idleFor(1000);
        SPUtils sp = SPUtils.getInstance();
        assertEquals(MemberHelper.getSession(), sp.getString("app_session"));
        assertTrue(sp.getString("sp_tabbar_data").contains("首页"));
        assertEquals(AppUtils.getAppVersionCode(), sp.getInt("app_version_code"));
        // No jpush_tag key exists before a member logs in.
        assertFalse(sp.contains("jpush_tag"));

        Phone.tapLater(main, R.id.tv_tab4);                         // 我的 asks for the login
        Phone.logIn("13800000000", "123456");
        assertTrue(sp.getString("member_info").contains("\"isLogin\":true"));     // kept across a restart: LoginTest
    }
}
