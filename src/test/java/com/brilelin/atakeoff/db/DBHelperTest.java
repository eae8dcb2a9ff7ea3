/*
 * Tests DBHelper's search history and API result cache. Each test uses a new instance, which setUp
 * builds by clearing the static singleton field through reflection and calling getInstance again.
 */
package com.brilelin.atakeoff.db;

import com.brilelin.atakeoff.data.event.ApiCacheResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The local stores that J04 (API cache) and J57 (search history) rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        Field f = DBHelper.class.getDeclaredField("dbHelper");   // a fresh database for each test
        f.setAccessible(true);
        f.set(null, null);
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** What the search screen's tests (SearchTest, LocalStoresTest) don't reach: ten words, each once, an empty one refused, per scene. */
    @Test
    public void searchHistoryKeepsTenDistinctWordsPerScene() {
        // Twelve words go into scene 1, then w12 again. The list comes back newest first and
        // capped at ten, so w1 and w2 are gone and w12 appears only once.
        for (int i = 1; i <= 12; i++) {
            db.insertHistoryOne("w" + i, 1);
        }
        db.insertHistoryOne("w12", 1);
        db.insertHistoryOne("other", 2);
        assertFalse(db.insertHistoryOne("", 1));
        assertEquals(Arrays.asList("w12", "w11", "w10", "w9", "w8", "w7", "w6", "w5", "w4", "w3"),
                db.getSearchHistory(1));

        // Clearing scene 1 leaves scene 2's entry in place.
        db.deleteHistoryTag(1);
        assertEquals(Arrays.asList("other"), db.getSearchHistory(2));
    }

    @Test
    public void apiResultIsStoredUnderItsKeyAndReplaced() {
        // A missing key returns a result whose time is 0 rather than null.
        ApiCacheResult miss = db.getApiResult("api/index?app_id=1");
        assertEquals(0, miss.getTime());

        // Stored times are in seconds, so the expected time is taken in seconds and allowed two
        // seconds of drift.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(db.insertApiResult("api/index?app_id=1", "{\"code\":1}"));
        // A second insert under the same key replaces the first answer, while a different key is
        // kept apart.
        assertTrue(db.insertApiResult("api/index?app_id=1", "{\"code\":2}"));
        assertTrue(db.insertApiResult("api/index?app_id=2", "{\"code\":3}"));
        ApiCacheResult hit = db.getApiResult("api/index?app_id=1");
        assertEquals("{\"code\":2}", hit.getResult());
        assertTrue(Math.abs(hit.getTime() - now) <= 2);
        assertFalse(db.insertApiResult("api/index", ""));
    }
}
