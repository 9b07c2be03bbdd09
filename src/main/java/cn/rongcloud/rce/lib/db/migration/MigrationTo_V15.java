/*
 * Replaces the company table with a freshly created one and sets the COMPANY_VERSION row in
 * t_version to -1. The drop runs before the create, so the layout below takes effect even when an
 * older t_company existed, and its rows are discarded.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 公司表
 */
class MigrationTo_V15 implements MigrationHelper {

    /**
     * uid is UNIQUE, so there is at most one row per company id. int_p1, int_p2 and vchar_p3 use
     * the same names and types as the reserved columns that V13 adds to staff and departments.
     */
    private static final String TABLE_COMPANY = "CREATE TABLE IF NOT EXISTS  t_company (\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE,\n" +
            "  `name` VARCHAR(64) NULL DEFAULT NULL ,\n" +

            "  `full_name` VARCHAR(64) NULL DEFAULT NULL ,\n" +
            "  `address` VARCHAR(128) NULL DEFAULT NULL ,\n" +
            "  `version` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `portrait_url` VARCHAR(256) NULL DEFAULT NULL ,\n" +
            "  `email` VARCHAR(64) NULL DEFAULT NULL,\n" +
            "  `phone` VARCHAR(16) NULL DEFAULT NULL ,\n" +
            "  `member_count` INTEGER  NOT NULL DEFAULT 0,\n" +
            "  `parent_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `group_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `group_manager_id` VARCHAR(36) NULL DEFAULT NULL ,\n" +
            "  `level` INTEGER NULL DEFAULT NULL, \n" +
            "  `hidden` INTEGER NULL DEFAULT NULL, \n" +
            "  `int_p1` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `int_p2` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `vchar_p3` VARCHAR(36) NULL DEFAULT NULL, \n" +
            "  `type` INTEGER NOT NULL DEFAULT 0 \n"+
            "  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // delete table if exist
        String deleteTableSql = "DROP TABLE IF EXISTS t_company";
        // Without this drop, CREATE TABLE IF NOT EXISTS would keep an existing table in its old
        // layout.
        db.execSQL(deleteTableSql);
        // INSERT OR REPLACE creates or overwrites the COMPANY_VERSION row. This assumes t_version
        // already exists.
        String resetVersionTimeSql = "INSERT OR REPLACE INTO t_version (serviceType, version)"
                + " VALUES" + "('COMPANY_VERSION', -1)";
        db.execSQL(resetVersionTimeSql);
        db.execSQL(TABLE_COMPANY);
    }
}
