/*
 * Adds mute, verification and status flags to t_group and a mute status to t_group_member, then
 * creates t_robot. In t_robot, uid is unique.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 机器人表 和群组的部分字段
 */
class MigrationTo_V16 implements MigrationHelper {

    private static final String TABLE_ROBOT = "CREATE TABLE IF NOT EXISTS t_robot (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `user_type` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // These ALTERs are not guarded. If a column already exists, the whole upgrade stops at
        // this version.
        db.execSQL("ALTER TABLE t_group ADD COLUMN is_mute TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_group ADD COLUMN is_verify TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_group_member ADD COLUMN mute_status TINYINT(2) NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE t_group ADD COLUMN group_status TINYINT(2) NOT NULL DEFAULT 0");

        db.execSQL(TABLE_ROBOT);
    }
}
