/*
 * Adds name pinyin columns to t_public_service and fills them from each row's existing name.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.utils.SearchUtils;

// 版本28
public class MigrationTo_V28 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN name_pinyin_initial VARCHAR(160) DEFAULT NULL");
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN name_pinyin_full VARCHAR(256) DEFAULT NULL");
        updatePinyin(db);
    }

    /*更新公众号列表中的拼音字段*/
    private void updatePinyin(SQLiteDatabase conn) {
        // Columns are read by position, 0 for _id and 1 for name, matching the SELECT order;
        // reordering the select list would swap them.
        Cursor cursor = conn.rawQuery("SELECT _id, name FROM t_public_service", null);
        String id;
        String name;
        String pinyinInitial;
        String pinyinFull;
        while (cursor.moveToNext()) {
            id = cursor.getString(0);
            name = cursor.getString(1);
            pinyinInitial = SearchUtils.initialSearchableString(name);
            pinyinFull = SearchUtils.fullSearchableString(name);
            // Each row issues its own UPDATE with bound arguments, matched on the local _id rather
            // than on uid.
            conn.execSQL("UPDATE t_public_service SET name_pinyin_initial = ?, name_pinyin_full = ? WHERE _id = ?", new String[]{pinyinInitial, pinyinFull, id});
        }
        cursor.close();
    }
}
