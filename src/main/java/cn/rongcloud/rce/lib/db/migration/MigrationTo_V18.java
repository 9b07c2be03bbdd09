/*
 * Adds path and depart_type columns to t_depart_member and ensures t_company has parent_id and
 * type columns. It then rebuilds t_organization_member, drops t_depart_member and sets the
 * DEPARTMENT_MEMBER version to -1. The catches allow this step to run both on a company table from
 * V15 and on one without those columns.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

class MigrationTo_V18 implements MigrationHelper {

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
        // 部门身份表 增加 部门的路径字段
        db.execSQL("ALTER TABLE t_depart_member ADD COLUMN path VARCHAR(128) NULL DEFAULT NULL");
        // 部门身份表 增加 部门类型
        db.execSQL("ALTER TABLE t_depart_member ADD COLUMN depart_type TINYINT(4) NOT NULL DEFAULT 0");

        // When t_company was created by V15, it already has parent_id, so this ALTER throws and is skipped.
        try {
            db.execSQL("ALTER TABLE t_company ADD COLUMN parent_id VARCHAR(36) DEFAULT NULL");
        } catch (RuntimeException e) {
            // column already exists
        }

        // The drop comes before the create so the table takes this layout; its existing rows are
        // discarded.
        db.execSQL("DROP TABLE IF EXISTS t_organization_member");
        db.execSQL(TABLE_ORGANIZATION_MEMBER);
        db.execSQL("DROP TABLE IF EXISTS t_depart_member");
        // 公司表 增加公司类型
        try {
            // The type column is also part of V15's layout. Catching the exception lets the step
            // continue in that case.
            db.execSQL("ALTER TABLE t_company ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
        } catch (RuntimeException e) {
            // column already exists
        }
        // 把 部门的 最新时间置为-1
        String resetVersionTimeSQL = "UPDATE t_version SET version = -1 where serviceType = " + "'" + "DEPARTMENT_MEMBER" + "'";
        // Unlike V10's INSERT OR REPLACE, this UPDATE only changes an existing DEPARTMENT_MEMBER
        // row. If that row is absent, nothing is written.
        db.execSQL(resetVersionTimeSQL);
    }
}
