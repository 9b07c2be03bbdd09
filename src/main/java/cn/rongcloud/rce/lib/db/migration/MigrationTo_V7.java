/*
 * Adds a nullable portrait_big_url column to t_staff; existing rows hold NULL there.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本7
class MigrationTo_V7 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE t_staff ADD COLUMN portrait_big_url VARCHAR(256) NULL DEFAULT NULL");
    }
}
