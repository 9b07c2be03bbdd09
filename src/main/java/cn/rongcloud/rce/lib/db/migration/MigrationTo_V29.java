/*
 * Adds relation_type to t_organization_member; because of the required default, every existing row
 * gets 0.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本29
public class MigrationTo_V29 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_organization_member ADD COLUMN relation_type INTEGER NOT NULL DEFAULT 0");
    }
}
