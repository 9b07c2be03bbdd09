/*
 * Creates t_setting if it is absent. Because setting_type is UNIQUE, the table holds at most one
 * row per setting type.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V11 implements MigrationHelper {

    private static final String TABLE_SETTING = "CREATE TABLE IF NOT EXISTS t_setting (\n"
            + "  `_id` INTEGER primary key autoincrement ,\n"
            + "  `setting_type` VARCHAR(36) NOT NULL UNIQUE,\n"
            + "  `value` VARCHAR DEFAULT NULL,\n"
            + "  `extra` VARCHAR DEFAULT NULL \n  );";


    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL(TABLE_SETTING);
    }
}
