/*
 * Adds a user_type column to t_staff and creates the t_friend_request and t_friends tables. The
 * friend request table is built from SQL written inline in onUpgrade, while t_friends comes from
 * the TABLE_FRIENDS constant. Both CREATE statements use IF NOT EXISTS, so an existing table is
 * left as it is. The ALTER has no such guard and fails if t_staff already has user_type.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

// 版本5
class MigrationTo_V5 implements MigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {

        // alter table -- start
        db.execSQL("ALTER TABLE t_staff ADD COLUMN user_type INTEGER NOT NULL DEFAULT 0");
        // alter table -- end

        // add table t_friend_request -- start
        db.execSQL("" +
                "CREATE TABLE IF NOT EXISTS t_friend_request(\n" +
                "  `_id` INTEGER primary key autoincrement ,\n" +
                "  `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +
                "  `requestId` VARCHAR(36) NULL DEFAULT NULL,\n" +
                "  `content` VARCHAR(128) NULL DEFAULT NULL,\n" +
                "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
                "  `read_state` INTEGER NOT NULL DEFAULT 0, \n" +
                "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
                "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
                "   );");
        // add table t_friend_request -- end

        // add table t_friends -- start
        db.execSQL(TABLE_FRIENDS);
        // add table t_friends -- end
    }

    /**
     * Each friend is one row with a unique uid, and forder defaults to 0.
     */
    private static final String TABLE_FRIENDS = "" +
            "CREATE TABLE IF NOT EXISTS t_friends(\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "   `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `forder` INTEGER NULL DEFAULT 0" +
            "    );";

    /**
     * Holds the same CREATE text as the statement onUpgrade runs inline for t_friend_request.
     */
    private static final String TABLE_FRIEND_REQUEST = "" +
            "CREATE TABLE IF NOT EXISTS t_friend_request(\n" +
            "  `_id` INTEGER primary key autoincrement ,\n" +
            "  `uid` VARCHAR(36) NOT NULL UNIQUE, \n" +
            "  `requestId` VARCHAR(36) NULL DEFAULT NULL,\n" +
            "  `content` VARCHAR(128) NULL DEFAULT NULL,\n" +
            "  `state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `read_state` INTEGER NOT NULL DEFAULT 0, \n" +
            "  `create_dt` INTEGER NOT NULL DEFAULT 0 ,\n" +
            "  `update_dt` INTEGER NOT NULL DEFAULT 0 \n" +
            "   );";
}
