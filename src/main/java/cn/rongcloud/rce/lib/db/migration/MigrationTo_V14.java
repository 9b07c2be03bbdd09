/*
 * Rewrites the stored full-pinyin search strings of staff and group rows in place. The pass first
 * goes through t_staff and then through t_group. Each table uses one compiled UPDATE statement,
 * rebound and executed once per row and keyed by _id. Each nonempty value is either converted by
 * SearchUtils.fullSearchableString or, when it starts with "$", only lowercased.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.utils.SearchUtils;

/**
 * 设置数据库中 person 和 group 的搜索字段
 */
class MigrationTo_V14 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT _id, name_pinyin_full FROM t_staff", null);

        SQLiteStatement statement = db.compileStatement("UPDATE t_staff set name_pinyin_full = ? WHERE _id = ?");
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            // Null or empty values are skipped and left unchanged in the table.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // A value such as "$ABC" is stored as "$abc". Any value not starting with "$" is
            // passed through SearchUtils.
            if (!name.startsWith("$")) {
                name = SearchUtils.fullSearchableString(name);
            } else {
                name = name.toLowerCase();
            }

            // Bindings are cleared before each row so that no value from the previous row is
            // carried over.
            statement.clearBindings();
            statement.bindString(1, name);
            statement.bindLong(2, cursor.getLong(0));
            statement.executeUpdateDelete();
        }
        cursor.close();
        statement.close();

        // The same pass runs for t_group.pinyin_full, reusing the variables only after the first
        // cursor and statement have been closed.
        cursor = db.rawQuery("SELECT _id, pinyin_full FROM t_group", null);
        statement = db.compileStatement("UPDATE t_group set pinyin_full = ? WHERE _id = ?");
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (!name.startsWith("$")) {
                name = SearchUtils.fullSearchableString(name);
            } else {
                name = name.toLowerCase();
            }
            statement.clearBindings();
            statement.bindString(1, name);
            statement.bindLong(2, cursor.getLong(0));
            statement.executeUpdateDelete();
        }
        statement.close();
        cursor.close();

    }
}
