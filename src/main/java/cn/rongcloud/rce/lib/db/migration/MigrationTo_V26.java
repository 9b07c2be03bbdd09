/*
 * Adds a nullable staff_no column to t_staff, left NULL for every existing row.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本26
class MigrationTo_V26 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE t_staff ADD COLUMN staff_no VARCHAR(36) DEFAULT NULL");
    }
}
