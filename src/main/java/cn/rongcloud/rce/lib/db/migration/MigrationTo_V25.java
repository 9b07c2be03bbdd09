/*
 * Adds a nullable saved_name column to t_pin_attachment; existing rows hold NULL in it.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本25
class MigrationTo_V25 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE t_pin_attachment ADD COLUMN saved_name VARCHAR(1000) NULL DEFAULT NULL");
    }
}
