/*
 * Carries one participant's status change in a conference call, decoded from a UTF-8 JSON message
 * payload and passed between Android components through a Parcel. The byte-array constructor reads
 * callId, a numeric status mapped through ConferenceCallParticipantStatus.valueOf, and the
 * optional participantId and participantNumber. The Parcel constructor and writeToParcel must keep
 * the same field order: callId, status value, participantId, participantNumber. CREATOR rebuilds
 * instances from that Parcel layout.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 呼叫成员状态变更消息
 */
@MessageTag(value = "RCE:CnfPartStatus", flag = 0)
public class ConferenceCallParticipantUpdateMessage extends MessageContent {

    private String callId;
    private ConferenceCallParticipantStatus status;
    private String participantId;
    private String participantNumber;

    public ConferenceCallParticipantUpdateMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
            // optInt returns 0 when "status" is absent, so such a payload decodes as DIALING. An
            // unknown code such as 42 becomes NONE.
            status = ConferenceCallParticipantStatus.valueOf(jsonObject.optInt("status"));
            // The has() checks keep these fields null when the keys are missing, because optString
            // alone would store an empty string instead.
            if (jsonObject.has("participantId")) {
                participantId = jsonObject.optString("participantId");
            }
            if (jsonObject.has("participantNumber")) {
                participantNumber = jsonObject.optString("participantNumber");
            }
        } catch (JSONException e) {
            // A malformed payload is only logged. Fields not read before the failure stay null,
            // and the object is still constructed.
            RceLog.e("ConferenceCallParticipantUpdateMessage", "JSONException " + e.getMessage());
        }
    }

    public ConferenceCallParticipantStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceCallParticipantStatus status) {
        this.status = status;
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(String participantNumber) {
        this.participantNumber = participantNumber;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        // The enum travels as its integer value and is mapped back with valueOf in the Parcel
        // constructor.
        dest.writeInt(status.getValue());
        dest.writeString(participantId);
        dest.writeString(this.participantNumber);
    }

    public ConferenceCallParticipantUpdateMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one side without the other would
     * shift every field.
     */
    protected ConferenceCallParticipantUpdateMessage(Parcel in) {
        this.callId = in.readString();
        this.status = ConferenceCallParticipantStatus.valueOf(in.readInt());
        this.participantId = in.readString();
        this.participantNumber = in.readString();
    }

    public static final Parcelable.Creator<ConferenceCallParticipantUpdateMessage> CREATOR = new Parcelable.Creator<ConferenceCallParticipantUpdateMessage>() {
        @Override
        public ConferenceCallParticipantUpdateMessage createFromParcel(Parcel source) {
            return new ConferenceCallParticipantUpdateMessage(source);
        }

        @Override
        public ConferenceCallParticipantUpdateMessage[] newArray(int size) {
            return new ConferenceCallParticipantUpdateMessage[size];
        }
    };
}
