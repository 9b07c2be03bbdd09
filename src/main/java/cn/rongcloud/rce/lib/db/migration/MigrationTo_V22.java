/*
 * Adds two permission columns to t_group. Every existing row gets 7 in both, and so does any later
 * insert that leaves them out.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本22
public class MigrationTo_V22 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        //add permission_invite_member and permission_publish_notice to t_group
        db.execSQL("ALTER TABLE t_group ADD COLUMN permission_invite_member INTEGER DEFAULT 7");
        db.execSQL("ALTER TABLE t_group ADD COLUMN permission_publish_notice INTEGER DEFAULT 7");
    }
}
