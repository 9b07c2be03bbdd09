package cn.rongcloud.rce.lib.db;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * Lets the app take part in the user database's life: its own tables when it is created or
 * upgraded, and the password it is encrypted with (null: not encrypted).
 */
public interface DbHelperCallback {
    void onCreate(SQLiteDatabase db);

    /**
     * oldVersion and newVersion are the versions before and after the upgrade.
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    String onQueryPassword();
}
