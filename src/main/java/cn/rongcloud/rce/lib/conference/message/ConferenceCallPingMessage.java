/*
 * Carries a ping for one conference call, identified only by callId. It is decoded from a UTF-8
 * JSON payload and passed through a Parcel as a single string. Its MessageTag flag is 16, while
 * the two status messages use flag 0.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:CnfPing", flag = 16)
public class ConferenceCallPingMessage extends MessageContent {

    private String callId;

    public ConferenceCallPingMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString yields an empty string rather than null when "callId" is missing.
            callId = jsonObject.optString("callId");
        } catch (JSONException e) {
            // A malformed payload is only logged, which leaves callId null.
            RceLog.e("ConferenceCallParticipantUpdateMessage", "JSONException " + e.getMessage());
        }
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
    }

    public ConferenceCallPingMessage() {
    }

    /**
     * Mirrors writeToParcel: the single string written there is the only value read back.
     */
    protected ConferenceCallPingMessage(Parcel in) {
        this.callId = in.readString();
    }

    public static final Parcelable.Creator<ConferenceCallPingMessage> CREATOR = new Parcelable.Creator<ConferenceCallPingMessage>() {
        @Override
        public ConferenceCallPingMessage createFromParcel(Parcel source) {
            return new ConferenceCallPingMessage(source);
        }

        @Override
        public ConferenceCallPingMessage[] newArray(int size) {
            return new ConferenceCallPingMessage[size];
        }
    };
}
