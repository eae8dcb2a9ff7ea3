/*
 * Holds the database name and version, every table and column name, and the CREATE statements that
 * DBHelper runs in onCreate. Each table has an autoincrement integer _id, and every CREATE uses IF
 * NOT EXISTS, so running the statements again leaves existing tables alone. The CREATE strings
 * spell out their table names literally, so a TB_ constant and its statement must change together.
 */
package com.brilelin.atakeoff.db;

public class DbConfig {
    public static final String DB_NAME = "kitnote.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which rebuilds only the search
     * history table; the other tables keep their current columns.
     */
    public final static int DB_VERSION = 5;

    public static final String KEY_PRIMARY_ID = "_id";
    // 操作
    public static final String DROP_TABLE = "drop table if exists ";
    // 单表
    // tb_search_history 搜索历史
    public static final String TB_SEARCH_HISTORY = "tb_search_history";
    public static final String SEARCH_NAME = "search_name";
    public static final String SEARCH_SCENE = "search_scene";
    //create 搜索历史表
    public static final String CREATE_SEARCH_HISTORY_TABLE = "create table IF NOT EXISTS tb_search_history ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement , " + SEARCH_NAME + " TEXT ,"
            + SEARCH_SCENE + " integer )";

    // tb_api_result api缓存数据
    public static final String TB_API_RESULT = "tb_api_result";
    public static final String API_KEY = "api_key";
    public static final String API_RESULT = "api_result";
    public static final String API_TIME = "api_time";
    // create table  api缓存数据
    public static final String CREATE_API_RESULT_TABLE = "create table IF NOT EXISTS tb_api_result ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement , " + API_KEY + "  TEXT  , "
            + API_RESULT + " TEXT   , "
            + API_TIME + " integer   )";

    // tb_city_area 地区数据
    public static final String TB_CITY_AREA = "tb_city_area";
    public static final String AREA_ID = "area_id";
    public static final String AREA_NAME = "area_name";
    /**
     * Stored as text; top-level areas have parent_id '0', and getCityDataAll queries that value as
     * a quoted string.
     */
    public static final String CITY_PARENT_ID = "parent_id";

    public static final String CREATE_CITY_AREA_TABLE = "create table IF NOT EXISTS tb_city_area ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement , " + CITY_PARENT_ID + "  TEXT  , "
            + AREA_ID + " TEXT   , "
            + AREA_NAME + " TEXT   )";

    // tb_rush_alarm 抢购闹钟
    public static final String TB_RUSH_ALARM = "tb_rush_alarm";
    public static final String RUSH_ACTIVITY_ID = "activity_id";
    public static final String RUSH_GOODS_ID = "goods_id";
    public static final String RUSH_SCENE = "rush_scene";
    /**
     * Holds time text formatted by DBHelper, not milliseconds; add_time is stored the same way.
     */
    public static final String RUSH_TIME = "rush_time";
    public static final String ADD_TIME = "add_time";

    public static final String CREATE_RUSH_ALARM_TABLE = "create table IF NOT EXISTS tb_rush_alarm ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement , " + RUSH_ACTIVITY_ID + "  integer  , "
            + RUSH_GOODS_ID + "  integer  , "
            + RUSH_SCENE + " integer ,  "
            + RUSH_TIME + " TEXT , "
            + ADD_TIME + " TEXT  )";

}
