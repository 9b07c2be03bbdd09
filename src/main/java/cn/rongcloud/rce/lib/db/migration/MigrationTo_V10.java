/*
 * Rebuilds the relation table between organizations and their members from scratch, and resets the
 * stored DEPARTMENT_MEMBER version to -1 in t_version.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * 部门和人员的关系表
 */
class MigrationTo_V10 implements MigrationHelper {

    /**
     * unique(parent_id, member_id) allows at most one row for a given member under a given parent.
     */
    private static final String TABLE_ORGANIZATION_MEMBER = "CREATE TABLE IF NOT EXISTS t_organization_member (\n" +
            "  `_id` INTEGER primary key autoincrement,\n" +
            "  `parent_id` VARCHAR(36) NOT NULL,\n" +
            "  `parent_type` TINYINT(4) NOT NULL DEFAULT 0,\n" +
            "  `type` TINYINT(4) NOT NULL DEFAULT 0,\n" +
            "  `member_id` VARCHAR(36) NULL DEFAULT NULL,\n" +
            "  `dorder` INTEGER NULL DEFAULT 0,\n" +
            "  `path`  VARCHAR(128) NULL DEFAULT NULL ,\n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0" +
            ", \n    unique(parent_id, member_id) " +
            "  );";

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // The table is dropped first so that CREATE TABLE IF NOT EXISTS builds this layout even
        // when an older table existed. Any existing rows are lost.
        db.execSQL("DROP TABLE IF EXISTS t_organization_member");
        // INSERT OR REPLACE writes the DEPARTMENT_MEMBER row whether or not it already exists.
        // This assumes t_version exists.
        String resetVersionTimeSQL = "INSERT OR REPLACE INTO t_version (serviceType, version)"
                + " VALUES" + "('DEPARTMENT_MEMBER', -1)";
        db.execSQL(resetVersionTimeSQL);
        db.execSQL(TABLE_ORGANIZATION_MEMBER);
    }
}
