/*
 * Runnable that passes a list of config entries and their owner to EventConfigManager.saveEntries,
 * logging the list first when debug logging is on.
 */
package com.xiaomi.onetrack.cloudconfig;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import mimo_1011.xor.XorCipher;

public class ConfigSaveTask implements Runnable {
    public final ArrayList entries;
    public final EventConfigManager owner;

    public ConfigSaveTask(EventConfigManager owner, ArrayList entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public void run() {
        // The guard skips turning the whole list into a string unless debug is on.
        if (Logger.DEBUG) {
            Logger.d(XorCipher.xor(new byte[]{}, ""), XorCipher.xor(new byte[]{}, "")+ entries);
        }
        EventConfigManager.saveEntries(owner, entries);
    }
}
