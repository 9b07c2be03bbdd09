/*
 * Adds is_both_friend to t_friends; existing rows get 0, the default SQLite requires for NOT NULL.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本27
class MigrationTo_V27 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE t_friends ADD COLUMN is_both_friend INTEGER NOT NULL DEFAULT 0");
    }
}
