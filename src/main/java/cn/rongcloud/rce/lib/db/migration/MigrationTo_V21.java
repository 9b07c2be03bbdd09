/*
 * Adds two columns to t_public_service, the table the V20 step creates.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本21
public class MigrationTo_V21 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        //add column type and home_page_url to t_public_service
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN type INTEGER NOT NULL DEFAULT 2");
        db.execSQL("ALTER TABLE t_public_service ADD COLUMN home_page_url VARCHAR(256) DEFAULT NULL");
    }
}
