/*
 * Holds one stored event row as EventQueryTask reads it, with a toString that joins every field
 * for logging.
 */
package com.xiaomi.onetrack.cloudconfig;

import mimo_1011.xor.XorCipher;

import org.json.JSONObject;

public class EventRecord {
    /**
     * Set from EventConfigManager.getPercent on the extras, not read from a column.
     */
    public long checksum;
    public String eventName;
    public String payload;
    public JSONObject extras;
    public long createTime;

    @Override
    public String toString() {
        return XorCipher.decrypt(new byte[]{},"") + eventName + "" + XorCipher.decrypt(new byte[]{},"") + checksum + XorCipher.decrypt(new byte[]{},"") + createTime 
                + XorCipher.decrypt(new byte[]{},"") + payload + "" + XorCipher.decrypt(new byte[]{},"") + extras + "";
    }
}
