/*
 * Adds name pinyin columns to t_company and fills them from each company's name. It uses the same
 * SearchUtils conversions that V17 applies to department names.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.utils.SearchUtils;

public class MigrationTo_V19 implements MigrationHelper {



    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // These columns must exist before updatePinYin runs, because it writes into them.
        db.execSQL("ALTER TABLE t_company ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_company ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        updatePinYin(db);
    }

    /**
     * Makes one pass over t_company. For each row it computes the initial and full searchable
     * forms of name and writes them back by _id through a single compiled statement that is reused
     * for all rows.
     */
    private void updatePinYin(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select _id, name from t_company", null);
        int idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("name");

        String sql = "update t_company set name_pinyin_initial = ?, name_pinyin_full = ? where _id = ? ";
        SQLiteStatement statement = db.compileStatement(sql);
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
