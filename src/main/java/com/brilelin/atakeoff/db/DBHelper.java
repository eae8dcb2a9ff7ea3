/*
 * Keeps one SQLite helper for the app's local database, with read and write helpers for four
 * tables: search history split by an integer scene, API responses cached under an MD5 digest of
 * the request key, a province, city and county area tree, and rush-purchase alarms. Callers get
 * the helper from getInstance. Each query method reopens the database through that shared instance
 * and stores the handle in the db field. Table and column names come from DbConfig. insertCityArea
 * writes the area tree as JSON to a private file and records its version in shared preferences.
 */
package com.brilelin.atakeoff.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brilelin.atakeoff.data.entity.NewCity;
import com.brilelin.atakeoff.data.entity.NewCounty;
import com.brilelin.atakeoff.data.entity.NewProvince;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.data.entity.CityAreaEntity;
import com.brilelin.atakeoff.data.event.ApiCacheResult;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";

    /**
     * Built lazily. The field is volatile so that the double-checked locking in getInstance hands
     * other threads a fully constructed helper.
     */
    private static volatile DBHelper dbHelper;
    /**
     * Holds the last handle opened by any method. Every call overwrites it, so it carries no state
     * from one call to the next.
     */
    private SQLiteDatabase db;
    private Context context;

    /**
     * Falls back to the top activity when context is null. Only the first call's context is used,
     * because later calls return the existing instance. The application context is stored so that
     * the singleton never holds an activity.
     */
    public static DBHelper getInstance(Context context) {
        if (context == null) {
            context = ActivityUtils.getTopActivity();
        }
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context.getApplicationContext());
                }
            }
        }
        return dbHelper;
    }

    public DBHelper(Context context) {
        super(context, DbConfig.DB_NAME, null, DbConfig.DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every CREATE statement uses IF NOT EXISTS, so onUpgrade can run this again without
        // touching tables that already exist.
        sqLiteDatabase.execSQL(DbConfig.CREATE_API_RESULT_TABLE);
        sqLiteDatabase.execSQL(DbConfig.CREATE_SEARCH_HISTORY_TABLE);
        sqLiteDatabase.execSQL(DbConfig.CREATE_CITY_AREA_TABLE);
        sqLiteDatabase.execSQL(DbConfig.CREATE_RUSH_ALARM_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only the search history table is dropped. The API cache, area and alarm tables keep
        // their rows and columns across a version bump, because onCreate skips tables that already
        // exist.
        dropTable(sqLiteDatabase, DbConfig.TB_SEARCH_HISTORY);
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns at most ten distinct terms for one scene, newest _id first. Because scene is an int,
     * concatenating it puts only a number into the SQL. An empty table gives an empty list, since
     * the cursor starts after the last row.
     */
    public List<String> getSearchHistory(int scene) {
        List<String> searchList = new ArrayList<String>();
        db = dbHelper.getReadableDatabase();
        String sql = "select distinct " + DbConfig.SEARCH_NAME + " from " + DbConfig.TB_SEARCH_HISTORY + " where "
                + DbConfig.SEARCH_SCENE + "=" + scene + " order by  " + DbConfig.KEY_PRIMARY_ID
                + " desc limit 0,10 ";
        LogUtils.i(TAG, "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String item = cursor.getString(cursor.getColumnIndex(DbConfig.SEARCH_NAME));
            searchList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return searchList;
    }

    /**
     * Adds a new row on every call with no duplicate check; the distinct in getSearchHistory hides
     * repeats. The insert returns -1 on failure, otherwise the new row id, which autoincrement
     * starts at 1, so a result above 0 means stored.
     */
    public boolean insertHistoryOne(String name, int scene) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        long id;
        db = dbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(DbConfig.SEARCH_NAME, name);
        value.put(DbConfig.SEARCH_SCENE, scene);
        id = db.insert(DbConfig.TB_SEARCH_HISTORY, null, value);
        return id > 0;
    }

    /**
     * Removes every row with this name in every scene. Returns true when at least one row was
     * removed.
     */
    public boolean deleteHistoryOne(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        db = dbHelper.getWritableDatabase();
        int result = db.delete(DbConfig.TB_SEARCH_HISTORY, DbConfig.SEARCH_NAME + "=?", new String[]{name});
        return result > 0;
    }

    /**
     * Reports whether the name is stored under any scene. Only the first match's _id is read, and
     * a match counts when that id is above zero.
     */
    public boolean getSearchHistoryOne(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        db = dbHelper.getReadableDatabase();
        String sql = "select " + DbConfig.KEY_PRIMARY_ID + "  from " + DbConfig.TB_SEARCH_HISTORY + " where "
                + DbConfig.SEARCH_NAME + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            if (id > 0) {
                cursor.close();
                LogUtils.i(TAG, " insert=====  exist ");
                return true;
            } else {
                cursor.close();
                LogUtils.i(TAG, " insert=====  notexist ");
                return false;
            }
        } else {
            cursor.close();
            LogUtils.i(TAG, " insert=====  notexist ");
            return false;
        }
    }

    /**
     * The key is hashed to a 32-character MD5 hex string, so a key of any length fits one column
     * value. The time is stored in whole seconds, so 5,999 ms becomes 5. The existence check picks
     * update, which returns the number of rows changed, or insert, which returns the row id or -1;
     * in both cases a positive result means the value was written.
     */
    public boolean insertApiResult(String key, String json) {
        long id = 0;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json)) return false;

        db = dbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(DbConfig.API_KEY, EncryptUtils.encryptMD5ToString(key));
        value.put(DbConfig.API_RESULT, json);
        value.put(DbConfig.API_TIME, System.currentTimeMillis() / 1000);
        if (isExistApi(EncryptUtils.encryptMD5ToString(key))) {
            id = db.update(DbConfig.TB_API_RESULT, value, DbConfig.API_KEY + "=?", new String[]{EncryptUtils.encryptMD5ToString(key)});
        } else {
            id = db.insert(DbConfig.TB_API_RESULT, null, value);
        }
        LogUtils.i(TAG, " insert===== " + id);
        return id > 0;
    }

    /**
     * Returns null only for an empty key. If no row matches, the result keeps time 0 and an empty
     * text. If several rows match, the last one read wins. The digest can be quoted straight into
     * the SQL because it contains only hex digits.
     */
    public ApiCacheResult getApiResult(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        ApiCacheResult item = new ApiCacheResult();
        db = dbHelper.getWritableDatabase();
        String sql = "select * from " + DbConfig.TB_API_RESULT + " where " + DbConfig.API_KEY + " = '" + EncryptUtils.encryptMD5ToString(key) + "'";
        LogUtils.i(TAG, "sql=" + sql);
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            item.setResult(c.getString(c.getColumnIndex(DbConfig.API_RESULT)));
            item.setTime(c.getInt(c.getColumnIndex(DbConfig.API_TIME)));
            c.moveToNext();
        }
        c.close();
        return item;
    }

    /**
     * Expects a key that is already hashed, as insertApiResult passes it; a raw key would not
     * match any row.
     */
    public boolean isExistApi(String apiKey) {
        db = dbHelper.getReadableDatabase();
        String sql = "select " + DbConfig.KEY_PRIMARY_ID + "  from " + DbConfig.TB_API_RESULT + " where "
                + DbConfig.API_KEY + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(apiKey)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            if (id > 0) {
                cursor.close();
                LogUtils.i(TAG, " insert=====  exist ");
                return true;
            } else {
                cursor.close();
                LogUtils.i(TAG, " insert=====  notexist ");
                return false;
            }
        } else {
            cursor.close();
            LogUtils.i(TAG, " insert=====  notexist ");
            return false;
        }
    }

    /**
     * First empties tb_city_area. It then turns the nested lists into maps holding areaId and
     * areaName, with children under cities and counties, serialises them with Gson and writes them
     * to city_info.txt. On success the version is saved under city_version_loc and returned
     * through id, so the result is true only for a version above 0. A null data list throws inside
     * the try, which yields false.
     */
    public boolean insertCityArea(CityAreaEntity entity, int version) {
        List<CityAreaEntity.DataBean> dataBean = entity.getData();
        db = dbHelper.getWritableDatabase();
        deleteAll(DbConfig.TB_CITY_AREA);
        long id = 0;
        try {
            LogUtils.d(TAG, "insertCityArea---start---" + System.currentTimeMillis());
            db.beginTransaction();
            // 组装省市区数据，以json写入city_info.txt
            List<Map<String, Object>> provinceMapList = new ArrayList<>();
            for (int i = 0; i < dataBean.size(); i++) {
                if (dataBean.get(i) != null) {
                    Map<String, Object> provinceMap = new HashMap<>();
                    provinceMap.put("areaId", dataBean.get(i).getProvince_id());
                    provinceMap.put("areaName", dataBean.get(i).getProvince_name());

                    // A province is kept only if it has at least one city; a province with a null
                    // or empty city list is left out.
                    if (dataBean.get(i).getCity_list() != null) {
                        int cityCount = dataBean.get(i).getCity_list().size();
                        if (cityCount > 0) {
                            List<Map<String, Object>> cityMapList = new ArrayList<>();
                            for (int j = 0; j < cityCount; j++) {
                                CityAreaEntity.DataBean.CityListBean cityBean = dataBean.get(i).getCity_list().get(j);
                                Map<String, Object> cityMap = new HashMap<>();
                                cityMap.put("areaId", cityBean.getCity_id());
                                cityMap.put("areaName", cityBean.getCity_name());
                                cityMapList.add(cityMap);

                                // Every city is kept, but it gets a counties key only when its
                                // district list has entries.
                                if (cityBean.getDistrict_list() != null) {
                                    int districtCount = cityBean.getDistrict_list().size();
                                    if (districtCount > 0) {
                                        List<Map<String, Object>> districtMapList = new ArrayList<>();
                                        for (int k = 0; k < districtCount; k++) {
                                            CityAreaEntity.DataBean.CityListBean.DistrictListBean districtBean = cityBean.getDistrict_list().get(k);
                                            Map<String, Object> districtMap = new HashMap<>();
                                            districtMap.put("areaId", districtBean.getDistrict_id());
                                            districtMap.put("areaName", districtBean.getDistrict_name());
                                            districtMapList.add(districtMap);
                                        }
                                        cityMap.put("counties", districtMapList);
                                    }
                                }
                            }
                            provinceMap.put("cities", cityMapList);
                            provinceMapList.add(provinceMap);
                        }
                    }
                }
            }

            String gson = GsonUtils.listToJsonString(provinceMapList);
            LogUtils.i(TAG, "=======gson======" + gson);
            // MODE_PRIVATE truncates the file, so each call replaces the previous tree. The
            // finally block closes the stream even when the write fails.
            FileOutputStream outputStream = context.openFileOutput("city_info.txt", Context.MODE_PRIVATE);
            try {
                outputStream.write(gson.getBytes());
            } finally {
                outputStream.close();
            }

            LogUtils.d(TAG, "insertCityArea---end---" + System.currentTimeMillis() + ";;;;" + version);
            SPUtils.getInstance().put("city_version_loc", version);
            id = version;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is ended only when one is open, so an exception thrown before
            // beginTransaction never reaches endTransaction.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return id > 0;
    }

    /**
     * Rows with parent_id '0' are provinces, rows whose parent_id equals a province's area_id are
     * its cities, and counties follow the same rule. Each parent runs its own query, so 2
     * provinces with 5 cities in total cost 1 + 2 + 5 = 8 queries. Levels below county are not
     * read.
     */
    public ArrayList<NewProvince> getCityDataAll() {
        ArrayList<NewProvince> province = new ArrayList<NewProvince>();
        db = dbHelper.getReadableDatabase();
        String sqlP = "select * from tb_city_area where parent_id ='0'";
        LogUtils.i(TAG, "sqlP=" + sqlP);
        Cursor cursorP = db.rawQuery(sqlP, null);
        cursorP.moveToFirst();
        LogUtils.d(TAG, "getCityDataAll---start---" + System.currentTimeMillis());
        while (!cursorP.isAfterLast()) {
            NewProvince item = new NewProvince();
            String areaId = cursorP.getString(cursorP.getColumnIndex(DbConfig.AREA_ID));
            item.setAreaId(areaId);
            item.setAreaName(cursorP.getString(cursorP.getColumnIndex(DbConfig.AREA_NAME)));

            String sqlC = "select * from tb_city_area where parent_id  = '" + areaId + "'";
            LogUtils.i(TAG, "sqlC=" + sqlC);
            ArrayList<NewCity> city = new ArrayList<NewCity>();
            Cursor cursorC = db.rawQuery(sqlC, null);
            cursorC.moveToFirst();
            while (!cursorC.isAfterLast()) {
                NewCity c = new NewCity();
                String areaIdC = cursorC.getString(cursorC.getColumnIndex(DbConfig.AREA_ID));
                c.setAreaId(areaIdC);
                c.setAreaName(cursorC.getString(cursorC.getColumnIndex(DbConfig.AREA_NAME)));

                String sqlA = "select * from tb_city_area where parent_id  = '" + areaIdC + "'";
                LogUtils.i(TAG, "sqlA=" + sqlA);
                ArrayList<NewCounty> county = new ArrayList<NewCounty>();
                Cursor cursorA = db.rawQuery(sqlA, null);
                cursorA.moveToFirst();
                while (!cursorA.isAfterLast()) {
                    NewCounty a = new NewCounty();
                    a.setAreaId(cursorA.getString(cursorA.getColumnIndex(DbConfig.AREA_ID)));
                    a.setAreaName(cursorA.getString(cursorA.getColumnIndex(DbConfig.AREA_NAME)));
                    county.add(a);
                    cursorA.moveToNext();
                }
                cursorA.close();
                c.setCounties(county);
                city.add(c);
                cursorC.moveToNext();
            }
            cursorC.close();
            item.setCities(city);
            province.add(item);
            cursorP.moveToNext();
        }
        cursorP.close();
        LogUtils.d(TAG, "getCityDataAll---end---" + System.currentTimeMillis());
        return province;
    }

    /**
     * Works on the database passed in instead of calling getWritableDatabase, so it can run inside
     * onUpgrade while the helper is still opening. Because of IF EXISTS, a missing table is not an
     * error.
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        String sql = DbConfig.DROP_TABLE + tableName;
        LogUtils.d(sql);
        db.execSQL(sql);
    }

    /**
     * Adds one column whose type is the dataType text; existing rows get NULL in the new column.
     */
    public void alterTableColumn(SQLiteDatabase db, String tableName, String columnName, String dataType) {
        String sql = "alter table " + tableName + " add column " + columnName + "  " + dataType;
        LogUtils.d(sql);
        db.execSQL(sql);
    }

    /**
     * A null where clause deletes every row, but the table itself stays.
     */
    public void deleteAll(String table) {
        db = dbHelper.getWritableDatabase();
        db.delete(table, null, null);
    }

    /**
     * Clears all history for one scene. Returns false when the scene was already empty.
     */
    public boolean deleteHistoryTag(int scene) {
        db = dbHelper.getWritableDatabase();
        return db.delete(DbConfig.TB_SEARCH_HISTORY,
                DbConfig.SEARCH_SCENE + "=?", new String[]{String.valueOf(scene)}) > 0;
    }

    /**
     * The quoted id is compared with an integer column. SQLite's integer affinity turns '12' into
     * 12 for the comparison, so stored alarms still match.
     */
    public boolean isExistRushAlarm(int activityId) {
        db = dbHelper.getReadableDatabase();
        String sql = "select " + DbConfig.KEY_PRIMARY_ID + "  from " + DbConfig.TB_RUSH_ALARM + " where "
                + DbConfig.RUSH_ACTIVITY_ID + " = '" + activityId + "'";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            if (id > 0) {
                cursor.close();
                LogUtils.i(TAG, " insert=====  exist ");
                return true;
            } else {
                cursor.close();
                LogUtils.i(TAG, " insert=====  notexist ");
                return false;
            }
        } else {
            cursor.close();
            LogUtils.i(TAG, " insert=====  notexist ");
            return false;
        }
    }

    /**
     * Both ids go through Integer.valueOf, so a null or non-numeric id throws
     * NumberFormatException instead of returning false. The scene is always 1, and both times are
     * stored as formatted text. An existing alarm for the same activity is left as it is, so a
     * repeat call returns false.
     */
    public boolean insertRushAlarm(String activityId, String goodsId, long rushTime) {
        if (StringUtils.isEmpty(activityId)) return false;
        long id = 0;
        db = dbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(DbConfig.RUSH_ACTIVITY_ID, Integer.valueOf(activityId));
        value.put(DbConfig.RUSH_GOODS_ID, Integer.valueOf(goodsId));
        value.put(DbConfig.RUSH_SCENE, 1);
        value.put(DbConfig.RUSH_TIME, TimeUtils.millis2String(rushTime));
        value.put(DbConfig.ADD_TIME, TimeUtils.getNowString());
        if (!isExistRushAlarm(Integer.valueOf(activityId))) {
            id = db.insert(DbConfig.TB_RUSH_ALARM, null, value);
        }
        LogUtils.i(TAG, " insert===== " + id);
        return id > 0;
    }

    /**
     * Deletes every alarm for the activity and returns true when at least one row was removed.
     */
    public boolean deleteRushAlarm(int activityId) {
        LogUtils.d("deleteRushAlarm===activityId===" + activityId);
        db = dbHelper.getWritableDatabase();
        return db.delete(DbConfig.TB_RUSH_ALARM,
                DbConfig.RUSH_ACTIVITY_ID + "=?", new String[]{String.valueOf(activityId)}) > 0;
    }
}
