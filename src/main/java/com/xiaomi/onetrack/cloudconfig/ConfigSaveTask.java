package com.xiaomi.onetrack.cloudconfig;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import mimo_1011.xor.XorCipher;

public class ConfigSaveTask implements Runnable {
    public final ArrayList entries;
    public final ConfigManager2 owner;

    public ConfigSaveTask(ConfigManager2 owner, ArrayList entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG) {
            Logger2.d(XorCipher.xor(new byte[]{}, ""), XorCipher.xor(new byte[]{}, "")+ entries);
        }
        ConfigManager2.saveEntries(owner, entries);
    }
}
