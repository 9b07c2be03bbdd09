/*
 * Adds executive_level plus three reserved columns (int_p1, int_p2, vchar_p3) to t_staff, and the
 * same three reserved columns to t_depart.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * Staff 和 Depart 相关预留字段
 */
class MigrationTo_V13 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // These ALTERs are not guarded. If a column already exists, the error reaches
        // DbMigrationManager and stops the upgrade at this version.
        db.execSQL("ALTER TABLE t_staff ADD COLUMN executive_level INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN int_p1 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN int_p2 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_staff ADD COLUMN vchar_p3 VARCHAR(36) NULL DEFAULT NULL");


        db.execSQL("ALTER TABLE t_depart ADD COLUMN int_p1 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN int_p2 INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_depart ADD COLUMN vchar_p3 VARCHAR(36) NULL DEFAULT NULL");
    }
}
