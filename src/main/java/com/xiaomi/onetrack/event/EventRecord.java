/*
 * Holds one event entry as a mutable bean. Its string fields start as empty strings, eventName
 * starts as null, and type and status start at 0. isValid is its only logic: it requires
 * eventName, data and key to be non-empty.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import static mimo_1011.xor.XorCipher.decrypt;

public class EventRecord {

    private static final String TAG = decrypt(new byte[]{}, "");

    /**
     * Three type codes, 0 to 2. The default type 0 equals TYPE_FIRST, and this class never checks
     * a set type against these constants.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    private String data = "";
    private int type;
    private String key = "";
    private long timestamp;
    private String channel = "";
    private String eventName;
    private int status = 0;

    public String getChannel() {
        return channel;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null from any setter fails this check. Channel,
     * type, timestamp and status are not checked.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(key)) {
                return true;
            }
        } catch (Exception e) {
            String errorMsg = decrypt(new byte[]{}, "") + e.getMessage();
            Logger.debug(TAG, errorMsg);
        }
        return false;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
