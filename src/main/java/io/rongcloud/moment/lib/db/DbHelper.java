/*
 * Opens a per-user SQLite database for moments, named by prefixing the user id to moments_db, so
 * each account gets its own file. Nested entry classes hold table and column names, and the CREATE
 * statements built from them run in onCreate for a fresh database and, for the praise table only,
 * in onUpgrade. tableIsExist queries sqlite_master so the upgrade can skip a table already
 * present.
 */
package io.rongcloud.moment.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import io.rong.common.RLog;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "moments_db";
    /**
     * Databases created at version 1 go through onUpgrade on open; any further bump needs matching
     * steps there, since onUpgrade only checks for the praise table.
     */
    private static final int DB_VERSION = 2;

    /**
     * For uid "u1" the file is "u1_moments_db"; a null uid still yields a name, "null_moments_db",
     * because string concatenation renders null that way.
     */
    public DbHelper(Context context, String uid) {
        super(context, uid + "_" + DB_NAME, null, DB_VERSION);
    }

    /**
     * Column names for the timeline table linking a subscriber id to a feed id; _ID comes from
     * BaseColumns and is the autoincrement key.
     */
    public static class OrderEntry implements BaseColumns {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "t_timeline";
        /**
         * 订阅者ID
         */
        public static final String COLUMN_NAME_SUBSCRIBED_ID = "publisher_uid";
        /**
         * 订阅Feed的ID
         */
        public static final String COLUMN_NAME_FEED_ID = "feed_id";
    }

    /**
     * Column names for the praise table, keyed by like_id with one row per like.
     */
    public static class PraiseEntry implements BaseColumns {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "t_praise";
        /**
         * 点赞 ID
         */
        public static final String COLUMN_NAME_LIKE_ID = "like_id";
        /**
         * Feed ID
         */
        public static final String COLUMN_NAME_FEED_ID = "feed_id";
        /**
         * 用户ID
         */
        public static final String COLUMN_NAME_USER_ID = "user_id";
        /**
         * 创建时间
         */
        public static final String COLUMN_NAME_CREATE_TIME = "create_dt";
    }

    /**
     * Column names for the feed table, whose key is feed_id; the id lists and searchable text are
     * stored as plain strings with widths set in CREATE_TABLE_FEED.
     */
    public static class FeedEntry implements BaseColumns {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "t_feed";
        /**
         * Feed ID
         */
        public static final String COLUMN_NAME_FEED_ID = "feed_id";
        /**
         * 发布者 ID
         */
        public static final String COLUMN_NAME_CREATOR_ID = "creator_id";
        /**
         * Feed 类型
         */
        public static final String COLUMN_NAME_TYPE = "feed_type";
        /**
         * Feed 状态
         */
        public static final String COLUMN_NAME_STATUS = "feed_status";
        /**
         * Feed 内容
         */
        public static final String COLUMN_NAME_CONTENT = "content";
        /**
         * 发布位置
         */
        public static final String COLUMN_NAME_POSITION = "position";
        /**
         * 创建时间
         */
        public static final String COLUMN_NAME_CREATE_TIME = "create_dt";
        /**
         * 更新时间
         */
        public static final String COLUMN_NAME_UPDATE_TIME = "update_dt";
        /**
         * Feed 提醒用户 ID 列表
         */
        public static final String COLUMN_NAME_MENTION_IDS = "mention_ids";
        /**
         * Feed 可检索字段
         */
        public static final String COLUMN_NAME_SEARCHABLE = "searchable";
        /**
         * 可见范围
         */
        public static final String COLUMN_NAME_VISIBLE_SCOPE = "visible_scope";
        /**
         * 可见主管 IDs
         */
        public static final String COLUMN_NAME_SCOPE_IDS = "scope_ids";
        /**
         * Feed 所属组 ID 列表
         */
        public static final String COLUMN_NAME_ORG_IDS = "org_ids";
    }

    /**
     * Column names for the comment table, whose primary key is the pair of feed_id and comment_id.
     */
    public static class CommentEntry implements BaseColumns {
        /**
         * 表名
         */
        public static final String TABLE_NAME = "t_comment";
        /**
         * Feed ID
         */
        public static final String COLUMN_NAME_FEED_ID = "feed_id";
        /**
         * 回复方 ID
         */
        public static final String COLUMN_NAME_REPLY_FROM_ID = "reply_from_id";
        /**
         * 被回复方ID
         */
        public static final String COLUMN_NAME_REPLY_TO_ID = "reply_to_id";
        /**
         * 评论 ID
         */
        public static final String COLUMN_NAME_COMMENT_ID = "comment_id";
        /**
         * 评论内容
         */
        public static final String COLUMN_NAME_COMMENT_CONTENT = "comment_content";
        /**
         * 评论类型
         */
        public static final String COLUMN_NAME_COMMENT_TYPE = "comment_type";
        /**
         * 创建时间
         */
        public static final String COLUMN_NAME_CREATE_TIME = "create_dt";
    }

    /**
     * Rows get a surrogate autoincrement key and no uniqueness on the subscriber and feed columns,
     * so the same pair can be stored more than once.
     */
    private static final String CREATE_TABLE_ORDER = "CREATE TABLE IF NOT EXISTS " +
            OrderEntry.TABLE_NAME + " (\n" +
            OrderEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            OrderEntry.COLUMN_NAME_SUBSCRIBED_ID + " VARCHAR(36) NOT NULL,\n" +
            OrderEntry.COLUMN_NAME_FEED_ID + " INTEGER NOT NULL);";

    /**
     * IF NOT EXISTS lets this same statement run from both onCreate and onUpgrade without failing
     * on an existing table.
     */
    private static final String CREATE_TABLE_PRAISE = "CREATE TABLE IF NOT EXISTS " +
            PraiseEntry.TABLE_NAME + " (\n" +
            PraiseEntry.COLUMN_NAME_LIKE_ID + " VARCHAR(36) PRIMARY KEY NOT NULL UNIQUE,\n" +
            PraiseEntry.COLUMN_NAME_FEED_ID + " VARCHAR(36) DEFAULT NULL,\n" +
            PraiseEntry.COLUMN_NAME_USER_ID + " VARCHAR(36) DEFAULT NULL,\n" +
            PraiseEntry.COLUMN_NAME_CREATE_TIME + " INTEGER DEFAULT 0);";

    /**
     * Every column except feed_id defaults to NULL, so an insert needs only the key; SQLite does
     * not enforce VARCHAR widths, so longer strings are still stored.
     */
    private static final String CREATE_TABLE_FEED = "CREATE TABLE IF NOT EXISTS " +
            FeedEntry.TABLE_NAME + " (\n" +
            FeedEntry.COLUMN_NAME_FEED_ID + " VARCHAR(36) PRIMARY KEY NOT NULL UNIQUE,\n" +
            FeedEntry.COLUMN_NAME_CREATOR_ID + " VARCHAR(36) DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_TYPE + " INTEGER DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_STATUS + " INTEGER DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_CONTENT + " TEXT DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_POSITION + " VARCHAR(32) DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_CREATE_TIME + " INTEGER DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_UPDATE_TIME + " INTEGER DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_MENTION_IDS + " VARCHAR(128) DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_SEARCHABLE + " VARCHAR(256) DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_VISIBLE_SCOPE + " INTEGER DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_SCOPE_IDS + " VARCHAR(256) DEFAULT NULL,\n" +
            FeedEntry.COLUMN_NAME_ORG_IDS + " VARCHAR(128) DEFAULT NULL);";

    /**
     * comment_id is UNIQUE by itself as well as part of the composite key, so inserting a comment
     * id already stored under another feed fails.
     */
    private static final String CREATE_TABLE_COMMENT = "CREATE TABLE IF NOT EXISTS " +
            CommentEntry.TABLE_NAME + " (\n" +
            CommentEntry.COLUMN_NAME_FEED_ID + " VARCHAR(36) NOT NULL,\n" +
            CommentEntry.COLUMN_NAME_REPLY_FROM_ID + " VARCHAR(36) NOT NULL,\n" +
            CommentEntry.COLUMN_NAME_REPLY_TO_ID + " VARCHAR(36),\n" +
            CommentEntry.COLUMN_NAME_COMMENT_ID + " VARCHAR(36) NOT NULL UNIQUE,\n" +
            CommentEntry.COLUMN_NAME_COMMENT_CONTENT + " TEXT DEFAULT NULL,\n" +
            CommentEntry.COLUMN_NAME_COMMENT_TYPE + " INTEGER DEFAULT NULL,\n" +
            CommentEntry.COLUMN_NAME_CREATE_TIME + " INTEGER DEFAULT 0,\n" +
            " PRIMARY KEY (" + CommentEntry.COLUMN_NAME_FEED_ID +
            "," + CommentEntry.COLUMN_NAME_COMMENT_ID + "));";

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Groups the four CREATE statements so they commit together once setTransactionSuccessful
        // has been reached.
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL(CREATE_TABLE_ORDER);
        sqLiteDatabase.execSQL(CREATE_TABLE_FEED);
        sqLiteDatabase.execSQL(CREATE_TABLE_COMMENT);
        sqLiteDatabase.execSQL(CREATE_TABLE_PRAISE);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Version numbers are only logged; the single step creates the praise table when absent,
        // so it also leaves alone a database that already has one.
        RLog.d(DB_NAME, "onUpgrade : " + oldVersion + " -> " + newVersion);
        //1) v2 表单升级,增加点赞表 t_praise
        if(!tableIsExist(PraiseEntry.TABLE_NAME, sqLiteDatabase)) {
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.execSQL(CREATE_TABLE_PRAISE);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Counts sqlite_master rows of type 'table' with the trimmed name and returns true only for a
     * count above zero; any exception, including one from a null tableName, yields false.
     */
    public boolean tableIsExist(String tableName, SQLiteDatabase db) {
        boolean result = false;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {

        }
        // With no row read or after a caught exception, the initial false is what comes back.
        return result;
    }
}
