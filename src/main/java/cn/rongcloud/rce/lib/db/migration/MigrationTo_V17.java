/*
 * Creates the search-history and deleted-user tables and adds pinyin columns for staff duty and
 * department name, plus an extra column on t_staff. It then runs PolyphoneSearchTask on the same
 * handle and finally fills the new pinyin columns from existing data. The ALTERs must run before
 * updatePinYin, because that method writes into the columns they add.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.task.update.PolyphoneSearchTask;
import cn.rongcloud.rce.lib.utils.SearchUtils;

class MigrationTo_V17 implements MigrationHelper {

    /**
     * key_word is UNIQUE, so each search keyword is stored at most once.
     */
    private static final String TABLE_SEARCH_HISTORY_RECORD = "CREATE TABLE IF NOT EXISTS t_search_record (\n" +
            "  'key_word' VARCHAR(256) UNIQUE,\n" +
            "  'create_time' INTEGER NOT NULL DEFAULT 0\n" +
            "  );";

    /**
     * In this table, a deleted user is identified by a unique uid.
     */
    private static final String TABLE_DEL_USER = "CREATE TABLE IF NOT EXISTS t_deleted_user (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `alias` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n" +
            "  `portrait_big_url` VARCHAR(256) NULL DEFAULT NULL \n" +
            "  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL(TABLE_SEARCH_HISTORY_RECORD);
        db.execSQL("ALTER TABLE t_staff ADD COLUMN duty_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN duty_pinyin_full VARCHAR(256) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN extra TEXT NULL DEFAULT NULL");


        // PolyphoneSearchTask runs inside this upgrade step on the same database. It runs after
        // the pinyin columns are added but before they are filled.
        PolyphoneSearchTask.execute(db);

        db.execSQL(TABLE_DEL_USER);
        updatePinYin(db);   // 调用本地的更新拼音的方法
    }

    /**
     * First, for every t_staff row, it computes the initial and full searchable forms of duty and
     * writes both back by _id. It then does the same for each t_depart row using name.
     */
    private void updatePinYin(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select _id, duty from t_staff", null);
        // The column positions are looked up by name once, before iterating.
        int idIndex = cursor.getColumnIndex("_id");
        int dutyIndex = cursor.getColumnIndex("duty");

        String sql = "update t_staff set duty_pinyin_initial = ?, duty_pinyin_full = ? where _id = ? ";
        SQLiteStatement statement = db.compileStatement(sql);
        while (cursor.moveToNext()) {
            String value = cursor.getString(dutyIndex);
            String initial = SearchUtils.initialSearchableString(value);
            String full = SearchUtils.fullSearchableString(value);
            // All three parameters are rebound on every row, so no value from a previous row is
            // kept.
            statement.bindString(1, initial);
            statement.bindString(2, full);
            statement.bindLong(3, cursor.getLong(idIndex));
            statement.executeUpdateDelete();
        }
        cursor.close();
        statement.close();



        // The second pass reuses the variables after the staff cursor and statement have been
        // closed.
        cursor = db.rawQuery("select _id, name from t_depart", null);
        idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");

         sql = "update t_depart set name_pinyin_initial = ?, name_pinyin_full = ? where _id = ? ";
         statement = db.compileStatement(sql);
        while (cursor.moveToNext()) {
            String value = cursor.getString(nameIndex);
            String initial = SearchUtils.initialSearchableString(value);
            String full = SearchUtils.fullSearchableString(value);
            statement.bindString(1, initial);
            statement.bindString(2, full);
            statement.bindLong(3, cursor.getLong(idIndex));
            statement.executeUpdateDelete();
        }
        cursor.close();
        statement.close();


    }
}
