/*
 * Gson model of two values, each read from either a snake_case or a camelCase key.
 */
package cn.rongcloud.rce.lib.conference.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of starting a conference call: its id and when the invitation expires.
 */
public class ConferenceCallSetupInfo {
    /**
     * Gson accepts call_id or callId when parsing and writes call_id when serializing.
     */
    @SerializedName(value = "call_id", alternate = {"callId"})
    private String callId;
    /**
     * expiredTime stays 0 if neither key is present in the answer.
     */
    @SerializedName(value = "expired_time", alternate = {"expiredTime"})
    private long expiredTime;

    public ConferenceCallSetupInfo() {
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

}
