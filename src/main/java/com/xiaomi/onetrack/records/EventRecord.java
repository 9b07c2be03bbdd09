/*
 * Builds an EventInfo from raw strings. It sets createTime to the current clock and takes the
 * priority from EventConfigManager, with 1 as the default.
 */
package com.xiaomi.onetrack.records;

import com.xiaomi.onetrack.cloudconfig.EventConfigManager;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

import org.json.JSONObject;

public class EventRecord extends EventInfo {
    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    public EventRecord(String eventName, String category, String key, String payload) {
        try {
            this.setEventName(eventName);
            this.setKey(key);
            this.setCategory(category);
            this.setCreateTime(System.currentTimeMillis());

            // A payload that is not valid JSON throws here. The error is logged, the payload stays
            // null and the priority stays 0, so isValid later returns false.
            this.setPayload(new JSONObject(payload));

            EventConfigManager configManager = EventConfigManager.getInstance();
            int priority = configManager.getInt(eventName, key, XorCipher.decrypt(new byte[]{}, ""), 1);

            this.setPriority(priority);
        } catch (Exception e) {
            String msg = XorCipher.decrypt(new byte[]{}, "") + e.toString();
            Logger.error(XorCipher.decrypt(new byte[]{}, ""), msg);
        }
    }
}
