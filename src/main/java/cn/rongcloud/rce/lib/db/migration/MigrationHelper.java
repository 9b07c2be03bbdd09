package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * One step of the user database's upgrade (MigrationTo_Vn moves it to version n).
 */
public interface MigrationHelper {
    /**
     * The step is given only the database and no version numbers, so each step must know its own
     * target.
     */
    void onUpgrade(SQLiteDatabase db);
}
