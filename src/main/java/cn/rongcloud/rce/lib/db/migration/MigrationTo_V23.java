/*
 * Adds name pinyin columns to t_robot and fills them for rows that already exist. onUpgrade must
 * add both columns before it calls updatePinYin, because the compiled UPDATE names them and would
 * fail to compile without them.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.utils.SearchUtils;

// 版本23
public class MigrationTo_V23 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // initial pinyin of name
        db.execSQL("ALTER TABLE t_robot ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        // full pinyin of name
        db.execSQL("ALTER TABLE t_robot ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        // update old pinyin data
        updatePinYin(db);
    }

    /**
     * Reads each robot's uid and name and turns the name into an initial and a full searchable
     * string through SearchUtils. It then writes both strings back by uid, reusing one compiled
     * statement for all rows.
     */
    private void updatePinYin(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select uid, name from t_robot", null);
        int uidIndex = cursor.getColumnIndex("uid");
        int nameIndex = cursor.getColumnIndex("name");
        SQLiteStatement update = db.compileStatement("update t_robot set name_pinyin_initial = ?, name_pinyin_full = ? where uid = ? ");
        String nameTmp;
        String pinYinSearch;
        String pinYinFull;
        while (cursor.moveToNext()) {
            nameTmp = cursor.getString(nameIndex);
            pinYinSearch = SearchUtils.initialSearchableString(nameTmp);
            pinYinFull = SearchUtils.fullSearchableString(nameTmp);
            update.bindString(1, pinYinSearch);
            update.bindString(2, pinYinFull);
            update.bindString(3, cursor.getString(uidIndex));
            // All three arguments are rebound before each run, so no value from the previous row
            // carries over.
            update.executeUpdateDelete();
        }
        cursor.close();
        update.close();
    }
}
