/*
 * Runnable that deletes rows from the owner's config database using a where clause bound to
 * entryKey, printing any failure instead of throwing it to the calling thread.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.database.sqlite.SQLiteDatabase;

import mimo_1011.xor.XorCipher;

public class ConfigDeleteTask implements Runnable {
    public final String entryKey;
    public final EventConfigManager owner;

    public ConfigDeleteTask(EventConfigManager owner, String entryKey) {
        this.owner = owner;
        this.entryKey = entryKey;
    }

    @Override
    public void run() {
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = EventConfigManager.getDbHelper(this.owner).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // The early return is required, since the delete below would otherwise run without an
            // opened database.
            return;
        }
        try {
            writableDatabase.delete(XorCipher.xor(new byte[]{}, ""), XorCipher.xor(new byte[]{}, ""), new String[]{this.entryKey});
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
