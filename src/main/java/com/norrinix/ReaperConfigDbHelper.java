/*
 * Defines and maintains the SQLite schema for eight tables: ad position settings, per-source
 * settings, package settings, download progress, deeplink records, key/value properties, and two
 * display-frequency counter tables. getInstance builds one shared helper on the application
 * context. The SQLiteOpenHelper framework then calls onCreate for a new file, onUpgrade to step an
 * older file forward to version 41, or onDowngrade to rebuild everything. Both upgrade and
 * downgrade end by removing the "last_success_time" value through ReaperConfigStore. Callers share
 * one writable connection through openDatabase and closeDatabase, which keep an open count, so
 * each open must be matched by exactly one close.
 */
package com.norrinix;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * On the first getWritableDatabase call, SQLiteOpenHelper compares DATABASE_VERSION with the
 * version stored in the file and chooses onCreate, onUpgrade or onDowngrade.
 */
public class ReaperConfigDbHelper extends SQLiteOpenHelper {
    public final static String TAG = "ReaperConfigDBHelper";

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 41;
    /**
     * The file lives in the app's database directory. Renaming it would start a new empty database
     * rather than migrate the existing one.
     */
    public static final String DATABASE_NAME = "reaper_adv_config.db";
    /**
     * Set lazily by getInstance, which only checks it for null before returning it.
     */
    public static ReaperConfigDbHelper INSTANCE;
    /**
     * Holds whatever context the constructor received; through getInstance this is the application
     * context. clearRequestConfigFlag passes it to ReaperConfigStore.
     */
    public Context context;

    /**
     * 广告位表
     */
    public static final String TABLE_ADV_POS = "reaper_adv_pos";
    //广告位id
    public final static String POS_ID = "pos_id";
    //广告类型
    public final static String ADV_TYPE = "adv_type";
    // 是否静音播放
    public final static String IS_MUTE = "is_mute";
    /**
     * The column constants are not used to build the SQL strings below, which spell the names out,
     * so renaming a constant does not rename a column.
     */
    public final static String ADV_CACHE_ENABLE = "adv_cache_enable";
    public final static String ADV_EXPOSURE = "adv_exposure";
    public final static String RENDER_SUCCESS_WITH_LOAD_IMAGE = "render_success_with_load_image";
    public final static String CMN = "cmn";
    public final static String CM_TO = "cm_to";
    public final static String AD_TO = "ad_to";
    public final static String NEW_PROTECT_DAY = "new_protect_day";
    public final static String IS_NEW_USER = "is_new_user";
    public final static String POLICY_ID = "policy_id";
    public final static String SKIP_BTN_POS = "skip_btn_pos";
    public final static String SKIP_BTN_SIZE = "skip_btn_size";
    public final static String SPLASH_FLOAT_ICON_POS = "splash_float_icon_pos";
    public final static String SPLASH_FLOAT_ICON_SIZE = "splash_float_icon_size";
    //浮动icon样式
    public final static String SPLASH_FLOAT_ICON_STYLE = "splash_float_icon_style";
    public final static String SHOW_OPEN_CD = "show_open_cd";
    public final static String OST = "ost";
    public final static String ADV_REQ_ORDER = "adv_req_order";
    /**
     * day_display_times and last_display_time are not columns of reaper_adv_pos. They exist only
     * in the two display-frequency tables.
     */
    public final static String DAY_DISPLAY_TIMES = "day_display_times";
    //上次广告展示时间
    public final static String LAST_DISPLAY_TIME = "last_display_time";
    /**
     * Same strings as DAY_DISPLAY_TIMES and LAST_DISPLAY_TIME, so either constant addresses the
     * same column.
     */
    public final static String LAST_DISPLAY_TIME_ALT = "last_display_time";
    public final static String DAY_DISPLAY_TIMES_ALT = "day_display_times";
    /**
     * Exists only in reaper_display_frequency.
     */
    public final static String LAST_REQUEST_TIME = "last_request_time";
    // 广告展示频控
    public final static String SHOW_HOURS = "show_hours";
    public final static String SHOW_DAYS = "show_days";
    public final static String SHOW_INTERVAL = "show_interval";
    public final static String POL = "pol";
    public final static String DIRECT_REQ = "direct_req";
    public final static String SHOW_WITH_SELF_ACTIVITY = "show_with_self_activity";
    public final static String SHAKE_SENSITIVITY = "shake_sensitivity";
    /**
     * req_parallel_type, req_parallel_count and dp_confirm are declared INTEGER, unlike most other
     * columns here. All three were added in the step from version 40.
     */
    public final static String REQ_PARALLEL_TYPE = "req_parallel_type";
    public final static String REQ_PARALLEL_COUNT = "req_parallel_count";
    public final static String WHITE_TRACK_EVENTS = "white_track_events";
    public final static String BIDDING_FLOOR_PRICE = "bidding_floor_price";
    public final static String DP_CONFIRM = "dp_confirm";
    public final static String OPEN_CONFS = "open_confs";
    public final static String INTERACT_TEMPLATE_CONFS = "interact_template_confs";
    public final static String REWARD_VIDEO_CONFS = "reward_video_confs";
    public final static String BANNER_CONF = "banner_conf";
    public final static String OPEN_BTN_CONF = "open_btn_conf";
    public final static String INTERSTITIAL_CONF = "interstitial_conf";

    /**
     * This table has no primary key, so several rows may share one pos_id. Several constants below
     * repeat a reaper_adv_pos column name, because both tables carry a column of that name.
     */
    public static final String TABLE_ADV_SENSE = "reaper_adv_sense";
    /**
     * The string "pos_id" names a column in four tables: adv_pos, adv_sense, pkg_config and
     * display_frequency.
     */
    public final static String SENSE_POS_ID = "pos_id";
    public final static String ADS_NAME = "ads_name";
    public final static String DIRECT_PKG_NAME = "direct_pkg_name";
    public final static String ADS_ADV_TYPE = "ads_adv_type";
    public final static String EXPIRE_TIME = "expire_time";
    public final static String PRIORITY = "priority";
    public final static String WEI = "wei";
    public final static String SENSE_SILENT_INSTALL = "silent_install";
    public final static String SENSE_SILENT_OPEN = "silent_open";
    public final static String ADS_APPID = "ads_appid";
    public final static String ADS_APP_KEY = "ads_app_key";
    public final static String ADS_POSID = "ads_posid";
    public final static String ADSENSE_CACHE_ENABLE = "adsense_cache_enable";
    public final static String MAX_ADV_NUM = "max_adv_num";
    public final static String ADV_SIZE_TYPE = "adv_size_type";
    public final static String ADV_REAL_SIZE = "adv_real_size";
    public final static String JX_ADV_CATEGORIES = "jx_adv_categories";
    public final static String ADN = "adn";
    public final static String AD_SHOW_DAY = "ad_show_day";
    public final static String AD_SHOW_INTERVAL = "ad_show_interval";
    public final static String SENSE_ADSENSE_UNI_ID = "adsense_uni_id";
    public final static String APP_DETAIL_PAGE_OPEN = "app_detail_page_open";
    public final static String APP_DETAIL_PAGE_DOWNLOAD = "app_detail_page_download";
    public final static String AUTO_DOWNLOAD_SHOW_DAY = "auto_download_show_day";
    public final static String AUTO_DOWNLOAD_SHOW_HOUR = "auto_download_show_hour";
    public final static String AUTO_DOWNLOAD_SHOW_SECOND = "auto_download_show_second";
    public final static String IS_GUA = "is_gua";
    public final static String CSJ_SI_INTERVAL = "csj_si_interval";
    /**
     * These equal OPEN_CONFS, INTERACT_TEMPLATE_CONFS and the other conf constants. Upgrades add
     * the adv_sense copies across steps 16 to 25 and the adv_pos copies in step 34.
     */
    public final static String SENSE_OPEN_CONFS = "open_confs";
    public final static String SENSE_INTERACT_TEMPLATE_CONFS = "interact_template_confs";
    public final static String SENSE_REWARD_VIDEO_CONFS = "reward_video_confs";
    public final static String SENSE_BANNER_CONF = "banner_conf";
    public final static String SENSE_OPEN_BTN_CONF = "open_btn_conf";
    public final static String SENSE_INTERSTITIAL_CONF = "interstitial_conf";
    public final static String AD_DOWNLOAD = "ad_download";
    public final static String BASE_PRICE = "base_price";
    public final static String SUPPORT_SHAKE = "support_shake";
    public final static String SENSE_WHITE_TRACK_EVENTS = "white_track_events";
    public final static String PKG_MAP = "pkg_map";

    /**
     * No primary key. The step from version 5 drops and recreates this table, which empties it.
     */
    public static final String TABLE_PKG_CONFIG = "reaper_pkg_config";
    public final static String PKG_POS_ID = "pos_id";
    public final static String PKG_ADSENSE_UNI_ID = "adsense_uni_id";
    public final static String PKG_NAME = "pkg_name";
    public final static String PKG_SILENT_INSTALL = "silent_install";
    public final static String PKG_SILENT_OPEN = "silent_open";

    /**
     * uuid is not a primary key, so duplicate uuids are not rejected. The step from version 7
     * recreates this table empty.
     */
    public static final String TABLE_DOWNLOAD_INFO = "reaper_download_info";
    public final static String DOWNLOAD_UUID = "uuid";
    public final static String DOWNLOAD_PROGRESS = "download_progress";
    public final static String DOWNLOAD_STATE = "download_state";

    /**
     * package_name is the primary key, so the table holds at most one row per package.
     */
    public static final String TABLE_DEEPLINK_INFO = "reaper_deeplink_info";
    public final static String PACKAGE_NAME = "package_name";
    public final static String PUB_ID = "pub_id";
    public final static String TRANS_DATA = "trans_data";
    public final static String PULL_COMM_DEEPLINK = "pull_comm_deeplink";
    public final static String REQUEST_TIME = "request_time";

    /**
     * A key/value table in which property_name is unique; the step from version 11 recreates it
     * empty.
     */
    public static final String TABLE_PROPERTY = "reaper_property";
    public final static String PROPERTY_NAME = "property_name";
    public final static String PROPERTY_VALUE = "property_value";

    /**
     * Keyed by pos_id. It has an extra hourly counter and last_request_time that the per-source
     * table below lacks.
     */
    public static final String TABLE_DISPLAY_FREQUENCY = "reaper_display_frequency";
    public final static String FREQUENCY_POS_ID = "pos_id";
    public final static String HOUR_DISPLAY_TIMES = "hour_display_times";

    /**
     * The per-source counterpart of reaper_display_frequency, keyed by ads_pos_id. The step from
     * version 36 recreates it empty.
     */
    public static final String TABLE_ADS_DISPLAY_FREQUENCY = "reaper_ads_display_frequency";
    public final static String ADS_POS_ID = "ads_pos_id";

    /**
     * Used only by onCreate, so only fresh installs get this exact column order. Upgraded files
     * get columns appended by ALTER TABLE in version order, so row data must be read by column
     * name, not by position.
     */
    public static final String SQL_CREATE_ADV_POS = "CREATE TABLE reaper_adv_pos ( pos_id TEXT PRIMARY KEY , adv_type TEXT , is_mute TEXT , adv_cache_enable TEXT , adv_exposure TEXT , cmn TEXT ,cm_to TEXT ,ad_to TEXT ,new_protect_day TEXT ,policy_id TEXT ,skip_btn_pos TEXT ,skip_btn_size TEXT ,splash_float_icon_pos TEXT ,splash_float_icon_size TEXT ,splash_float_icon_style TEXT ,show_open_cd TEXT ,ost TEXT ,adv_req_order TEXT ,show_hours TEXT ,show_days TEXT ,show_interval TEXT ,pol TEXT ,render_success_with_load_image TEXT ,direct_req TEXT ,show_with_self_activity TEXT ,shake_sensitivity TEXT ,req_parallel_type INTEGER ,req_parallel_count INTEGER ,dp_confirm INTEGER ,open_confs TEXT ,interact_template_confs TEXT ,reward_video_confs TEXT ,banner_conf TEXT ,open_btn_conf TEXT ,interstitial_conf TEXT ,white_track_events TEXT ,bidding_floor_price TEXT ,is_new_user TEXT );";
    /**
     * Upgrades add the same columns as varchar(n). Because the type name contains CHAR, SQLite
     * gives them TEXT affinity and ignores the length, so they behave like the TEXT columns here.
     */
    public static final String SQL_CREATE_ADV_SENSE = "CREATE TABLE reaper_adv_sense ( pos_id TEXT , adsense_uni_id TEXT , ads_name TEXT , direct_pkg_name TEXT , ads_adv_type TEXT , expire_time TEXT , priority TEXT , wei TEXT , silent_install TEXT , silent_open TEXT , ads_appid TEXT , ads_app_key TEXT , ads_posid TEXT , max_adv_num TEXT , adv_size_type TEXT , adv_real_size TEXT , jx_adv_categories TEXT , adn TEXT , ad_show_day TEXT , ad_show_interval TEXT , app_detail_page_open TEXT , app_detail_page_download TEXT , auto_download_show_day TEXT , auto_download_show_hour TEXT , auto_download_show_second TEXT , white_track_events TEXT ,is_gua TEXT , csj_si_interval TEXT ,ad_download TEXT ,base_price TEXT ,support_shake TEXT ,adsense_cache_enable TEXT ,pkg_map TEXT ,open_confs TEXT ,interact_template_confs TEXT ,reward_video_confs TEXT ,banner_conf TEXT ,open_btn_conf TEXT ,interstitial_conf TEXT );";
    public static final String SQL_CREATE_PKG_CONFIG = "CREATE TABLE reaper_pkg_config ( pos_id TEXT, adsense_uni_id TEXT , pkg_name TEXT , silent_install TEXT , silent_open TEXT );";
    public static final String SQL_CREATE_DOWNLOAD_INFO = "CREATE TABLE reaper_download_info ( uuid TEXT, download_progress INTEGER, download_state INTEGER );";
    public static final String SQL_CREATE_DEEPLINK_INFO = "CREATE TABLE reaper_deeplink_info ( package_name TEXT  PRIMARY KEY , pub_id TEXT, trans_data TEXT, pull_comm_deeplink TEXT, request_time TEXT );";
    public static final String SQL_CREATE_PROPERTY = "CREATE TABLE reaper_property ( property_name TEXT  PRIMARY KEY ,property_value TEXT );";
    /**
     * This already includes last_request_time, which matters for the upgrade step from version 30.
     */
    public static final String SQL_CREATE_DISPLAY_FREQUENCY = "CREATE TABLE reaper_display_frequency ( pos_id TEXT PRIMARY KEY , last_request_time TEXT , last_display_time TEXT , day_display_times INTEGER , hour_display_times INTEGER );";
    public static final String SQL_CREATE_ADS_DISPLAY_FREQUENCY = "CREATE TABLE reaper_ads_display_frequency ( ads_pos_id TEXT PRIMARY KEY , last_display_time TEXT , day_display_times INTEGER);";

    /**
     * Number of outstanding openDatabase calls not yet matched by closeDatabase. In this class it
     * is changed only inside the synchronized openDatabase and closeDatabase.
     */
    public AtomicInteger openCounter = new AtomicInteger();

    /**
     * The one shared connection. It is null before the first open, after the count returns to
     * zero, and when opening failed.
     */
    public SQLiteDatabase database;

    /**
     * A null cursor factory gives the default cursors. Constructing directly skips the singleton
     * and keeps the given context as-is, not its application context.
     */
    public ReaperConfigDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one helper. A null context
     * throws only while no instance exists; after that, any argument, including null, returns the
     * existing helper.
     */
    public synchronized static ReaperConfigDbHelper getInstance(Context context) {
        if (INSTANCE == null) {
            if (context != null) {
                INSTANCE = new ReaperConfigDbHelper(context.getApplicationContext());
            } else {
                throw new IllegalArgumentException("context is null !!!");
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a file with no stored version. It creates every table at the current
        // schema, so none of the onUpgrade steps run on a fresh install.
        ReaperLog.debugLogTagged(TAG, "onCreate, start create table");
        db.execSQL(SQL_CREATE_ADV_POS);
        db.execSQL(SQL_CREATE_ADV_SENSE);
        db.execSQL(SQL_CREATE_PKG_CONFIG);
        db.execSQL(SQL_CREATE_DOWNLOAD_INFO);
        db.execSQL(SQL_CREATE_DEEPLINK_INFO);
        db.execSQL(SQL_CREATE_PROPERTY);
        db.execSQL(SQL_CREATE_DISPLAY_FREQUENCY);
        db.execSQL(SQL_CREATE_ADS_DISPLAY_FREQUENCY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged at error level; the message gives both the stored and the target version.
        ReaperLog.errorTagged(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);

        // SQLiteOpenHelper calls onUpgrade only when the old version is lower, so this return is
        // reached only by direct calls. It also skips clearRequestConfigFlag.
        if (oldVersion >= newVersion) {
            return;
        }

        // Each branch tests the current oldVersion and then increments it, so an install runs
        // every branch from its stored version up to 40, in order. For example, stored version 38
        // runs the white_track_events columns, then bidding_floor_price, then the parallel-request
        // columns and pkg_map.
        if (oldVersion == 1) {
            String s = "ALTER TABLE reaper_adv_sense ADD silent_install varchar(20);";
            db.execSQL(s);
            ++oldVersion;
        }


        if (oldVersion == 2) {
            String s = "ALTER TABLE reaper_adv_pos ADD adv_cache_enable varchar(20);";
            db.execSQL(s);
            ++oldVersion;
        }
        if (oldVersion == 3) {
            String s = "ALTER TABLE reaper_adv_sense ADD jx_adv_categories varchar(200);";

            db.execSQL(s);
            ++oldVersion;
        }
        if (oldVersion == 4) {
            String s = "ALTER TABLE reaper_adv_sense ADD silent_open varchar(20);";
            db.execSQL(s);
            ++oldVersion;
        }
        if (oldVersion == 5) {
            String s = "ALTER TABLE reaper_adv_sense ADD adsense_uni_id varchar(20);";
            db.execSQL(s);
            // Drops the package table and recreates it from the current statement instead of
            // altering it, so every stored row is discarded.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PKG_CONFIG + ";");
            db.execSQL(SQL_CREATE_PKG_CONFIG);
            ++oldVersion;
        }
        if (oldVersion == 6) {
            String s1 = "ALTER TABLE reaper_adv_pos ADD cmn varchar(20);";
            String s2 = "ALTER TABLE reaper_adv_sense ADD adn varchar(20);";
            db.execSQL(s1);
            db.execSQL(s2);
            ++oldVersion;
        }
        if (oldVersion == 7) {
            // The download table is rebuilt empty, while adv_sense only gains two columns.
            String s1 = "DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO + ";";
            db.execSQL(s1);
            db.execSQL(SQL_CREATE_DOWNLOAD_INFO);
            String s2 = "ALTER TABLE reaper_adv_sense ADD app_detail_page_open varchar(20);";
            db.execSQL(s2);
            String s3 = "ALTER TABLE reaper_adv_sense ADD app_detail_page_download varchar(20);";
            db.execSQL(s3);
            ++oldVersion;
        }
        if (oldVersion == 8) {
            String s1 = "ALTER TABLE reaper_adv_pos ADD new_protect_day varchar(20);";
            db.execSQL(s1);
            ++oldVersion;
        }
        if (oldVersion == 9) {
            // Rebuilds the deeplink table so it gets package_name as its primary key; earlier rows
            // are lost.
            String s1 = "DROP TABLE IF EXISTS " + TABLE_DEEPLINK_INFO + ";";
            db.execSQL(s1);
            db.execSQL(SQL_CREATE_DEEPLINK_INFO);
            ++oldVersion;
        }
        if (oldVersion == 10) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD cm_to varchar(20);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD ad_to varchar(20);");
            db.execSQL("ALTER TABLE reaper_adv_sense ADD ads_adv_type varchar(40);");
            ++oldVersion;
        }
        if (oldVersion == 11) {
            // Same drop-and-recreate pattern for the property table.
            String s1 = "DROP TABLE IF EXISTS " + TABLE_PROPERTY + ";";
            db.execSQL(s1);
            db.execSQL(SQL_CREATE_PROPERTY);
            ++oldVersion;
        }
        if (oldVersion == 12) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD csj_si_interval varchar(40);");
            ++oldVersion;
        }
        //插入新的字段
        if (oldVersion == 13) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD policy_id varchar(40);");
            ++oldVersion;
        }
        //新加两个字段,skip_btn_pos  skip_btn_size
        if (oldVersion == 14) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD skip_btn_pos varchar(20);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD skip_btn_size varchar(20);");
            ++oldVersion;
        }
        //新加字段 show_open_cd
        if (oldVersion == 15) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD show_open_cd varchar(20);");
            ++oldVersion;
        }
        if (oldVersion == 16) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD open_confs varchar(500);");
            ++oldVersion;
        }
        if (oldVersion == 17) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD pol varchar(100);");
            db.execSQL("ALTER TABLE reaper_adv_sense ADD wei varchar(20);");
            ++oldVersion;
        }
        if (oldVersion == 18) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD ost varchar(100);");
            ++oldVersion;
        }
        if (oldVersion == 19) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD is_gua varchar(20);");
            ++oldVersion;
        }
        if (oldVersion == 20) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD interact_template_confs varchar(500);");
            ++oldVersion;
        }
        if (oldVersion == 21) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD reward_video_confs varchar(500);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD splash_float_icon_pos varchar(40);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD splash_float_icon_size varchar(40);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD splash_float_icon_style varchar(40);");
            ++oldVersion;
        }
        if (oldVersion == 22) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD adv_req_order varchar(40);");
            ++oldVersion;
        }
        if (oldVersion == 23) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD banner_conf varchar(500);");
            ++oldVersion;
        }
        if (oldVersion == 24) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD open_btn_conf varchar(500);");
            ++oldVersion;
        }
        if (oldVersion == 25) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD interstitial_conf varchar(500);");
            ++oldVersion;
        }
        if (oldVersion == 26) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD ad_download varchar(40);");
            ++oldVersion;
        }
        if (oldVersion == 27) {
            db.execSQL("ALTER TABLE reaper_adv_sense ADD base_price varchar(40);");
            db.execSQL("ALTER TABLE reaper_adv_sense ADD adsense_cache_enable varchar(40);");
            ++oldVersion;
        }
        //展示频控相关字段
        if (oldVersion == 28) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD show_hours varchar(40);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD show_days varchar(40);");
            db.execSQL("ALTER TABLE reaper_adv_pos ADD show_interval varchar(40);");

            // The counter table is rebuilt from the current create statement, so it already has
            // last_request_time. All counters reset to empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISPLAY_FREQUENCY + ";");
            db.execSQL(SQL_CREATE_DISPLAY_FREQUENCY);
            ++oldVersion;
        }
        //添加是否是新用户
        if (oldVersion == 29) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD is_new_user varchar(40);");
            ++oldVersion;
        }
        //添加最后一次请求时间
        if (oldVersion == 30) {
            // From stored version 28 or below, step 28 has already created last_request_time, so
            // this ALTER throws a duplicate-column SQLException. The catch logs it, and the
            // increment still advances to step 31. From stored version 30 the ALTER succeeds.
            try {
                db.execSQL("ALTER TABLE reaper_display_frequency ADD last_request_time varchar(40);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }
        //添加静音相关字段
        if (oldVersion == 31) {
            try {
                // Each step from 30 through 34 wraps its statements in try/catch. A failing
                // statement is logged and the upgrade continues with the next version.
                db.execSQL("ALTER TABLE reaper_adv_pos ADD is_mute varchar(40);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }
        if (oldVersion == 32) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_pos ADD render_success_with_load_image varchar(40);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }
        if (oldVersion == 33) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_sense ADD auto_download_show_day varchar(40);");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD auto_download_show_hour varchar(40);");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD auto_download_show_second varchar(40);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }
        if (oldVersion == 34) {
            try {
                // All six ALTERs share one try block. If, say, the second one throws, the
                // remaining four never run and the step still counts as done.
                db.execSQL("ALTER TABLE reaper_adv_pos ADD open_confs varchar(500);");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD banner_conf varchar(500);");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD interact_template_confs varchar(500);");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD reward_video_confs varchar(500);");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD open_btn_conf varchar(500);");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD interstitial_conf varchar(500);");

            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }

        // Unlike its neighbours, this step has no catch. SQLiteOpenHelper runs onUpgrade inside a
        // transaction, so an exception here rolls back every earlier step and leaves the stored
        // version unchanged; getWritableDatabase then throws to its caller.
        if (oldVersion == 35) {
            db.execSQL("ALTER TABLE reaper_adv_pos ADD direct_req varchar(10);");
            ++oldVersion;
        }

        if (oldVersion == 36) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_sense ADD direct_pkg_name varchar(200);");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD ad_show_day varchar(40);");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD ad_show_interval varchar(40);");

                // The per-source counter table is rebuilt empty with the current schema. It shares
                // the try block with the three ALTERs before it, so a failure in any of them skips
                // the rebuild.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS_DISPLAY_FREQUENCY + ";");
                db.execSQL(SQL_CREATE_ADS_DISPLAY_FREQUENCY);
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }

        if (oldVersion == 37) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_pos ADD show_with_self_activity varchar(10);");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD shake_sensitivity varchar(10);");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD support_shake varchar(10);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }

        //白名单列表配置
        if (oldVersion == 38) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_pos ADD white_track_events varchar(200);");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD white_track_events varchar(200);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }

        if (oldVersion == 39) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_pos ADD bidding_floor_price varchar(50);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
            ++oldVersion;
        }

        // This is the last step; nothing after it reads oldVersion, and execution falls straight
        // through to clearRequestConfigFlag.
        if (oldVersion == 40) {
            try {
                db.execSQL("ALTER TABLE reaper_adv_pos ADD req_parallel_type INTEGER;");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD req_parallel_count INTEGER;");
                db.execSQL("ALTER TABLE reaper_adv_pos ADD dp_confirm INTEGER;");
                db.execSQL("ALTER TABLE reaper_adv_sense ADD pkg_map varchar(1000);");
            } catch (SQLException e) {
                ReaperLog.errorTagged(TAG, "onUpgrade exception: " + e.getMessage());
            }
        }
        // Reached after any upgrade that passes the version guard, including one whose caught
        // statements failed.
        clearRequestConfigFlag();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ReaperLog.errorTagged(TAG, "onDowngrade from " + oldVersion + " to " + newVersion);
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws. Instead, all
        // eight tables are dropped and recreated at the current schema, so every stored row is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADV_POS + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADV_SENSE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PKG_CONFIG + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEEPLINK_INFO + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROPERTY + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISPLAY_FREQUENCY + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS_DISPLAY_FREQUENCY + ";");
        onCreate(db);
        clearRequestConfigFlag();
    }

    /**
     * Called after every upgrade and downgrade. It takes the value stored under
     * "last_success_time" out of ReaperConfigStore, using the context field.
     */
    private void clearRequestConfigFlag() {
        // update db, clear this flag
        ReaperLog.errorTagged(TAG, "clearRequestConfigFlag");
        ReaperConfigStore.removeValue(context, "last_success_time");
    }

    /**
     * 按引用计数打开数据库，操作完成后需调用{@link #closeDatabase()}关闭连接。
     * @return 可写数据库，打开失败时可能为 null
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the call that raises the count from 0 to 1 opens the connection; later callers get
        // the same field. If getWritableDatabase throws, the count stays raised and database stays
        // null. Later calls then skip opening and return null until enough closes bring the count
        // back to 0.
        if (openCounter.incrementAndGet() == 1) {
            try {
                database = getWritableDatabase();
                // Write-ahead logging, available from API 11, lets readers proceed while a writer
                // is active on the shared connection. Its boolean result is not checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    database.enableWriteAheadLogging();
                }
            } catch (Exception e) {
                ReaperLog.errorTagged(TAG, "openDatabase error. " + e.getMessage());
                e.printStackTrace();
            }
        }
        // May be null when opening failed. The caller must still call closeDatabase so that the
        // count drops back.
        return database;
    }

    /**
     * 记得成对调用
     */
    public synchronized void closeDatabase() {
        // Example: A and B each open, so the count is 2. A closes and the count is 1, so the
        // connection stays open. B closes and the count is 0, so it closes. An unmatched extra
        // close leaves the count at -1, and the next open then reaches only 0, not 1.
        if (openCounter.decrementAndGet() == 0) {
            // Closing database
            if (database != null) {
                database.close();
                // Cleared so that the next opener at count 1 fetches a fresh connection instead of
                // reusing a closed one.
                database = null;
            }
        }
    }
}
