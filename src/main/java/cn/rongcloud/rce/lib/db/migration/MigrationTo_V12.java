/*
 * Adds a state column to t_staff. If the ALTER throws, the error is only printed and the upgrade
 * continues.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V12 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE t_staff ADD COLUMN state INTEGER NOT NULL DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
