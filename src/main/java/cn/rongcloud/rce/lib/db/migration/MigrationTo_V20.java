/*
 * Adds two tables for public service accounts to the local database: one holds each account's
 * profile, and one holds each account's menu and input switches. Both statements use CREATE TABLE
 * IF NOT EXISTS, so running this upgrade where either table already exists leaves that table as it
 * is instead of failing.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V20 implements MigrationHelper {


    /**
     * Rows are matched by the unique uid column, while _id is only the local autoincrement key.
     */
    private static final String TABLE_PUBLIC_SERVICE = "" +
            "CREATE TABLE IF NOT EXISTS t_public_service (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL, \n" +
            "  `description` VARCHAR DEFAULT NULL, \n" +
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";

    /**
     * Both enable flags default to 1 when an insert leaves them out.
     */
    private static final String TABLE_PUBLIC_SERVICE_MENU = "" +
            "CREATE TABLE IF NOT EXISTS t_public_service_menu (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `menu` VARCHAR DEFAULT NULL, \n" +
            "  `menu_enable` TINYINT(2) NOT NULL DEFAULT 1, \n" +
            "  `input_enable` TINYINT(2) NOT NULL DEFAULT 1, \n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // add table t_public_service -- start
        db.execSQL(TABLE_PUBLIC_SERVICE);
        // add table t_public_service -- end
        // add table t_public_service_menu -- start
        db.execSQL(TABLE_PUBLIC_SERVICE_MENU);
        // add table t_public_service_menu -- end
    }
}
