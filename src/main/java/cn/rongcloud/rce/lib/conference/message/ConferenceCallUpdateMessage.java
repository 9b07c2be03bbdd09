/*
 * Carries a change to a whole conference call: its status, initiator, end reason, the internal
 * participant IDs and the external participant numbers. Decoding from UTF-8 JSON takes the call
 * status from the "type" key. When an optional key is absent, its field keeps its default.
 * writeToParcel and the Parcel constructor exchange the six fields in one fixed order, writing the
 * two lists as Parcel lists, and CREATOR rebuilds instances from that layout.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallStatus;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 呼叫状态变更消息
 */
@MessageTag(value = "RCE:CnfStatus", flag = 0)
public class ConferenceCallUpdateMessage extends MessageContent {

    private String callId;
    private String initiator;
    private ConferenceCallStatus status;
    /**
     * An update without "endReason" still reports INITIATOR_STOP. This matches the fallback that
     * ConferenceCallEndReason.valueOf uses for unknown codes.
     */
    private ConferenceCallEndReason endReason = ConferenceCallEndReason.INITIATOR_STOP;
    private List<String> participantIds;
    private List<String> participantNumbers;

    public ConferenceCallUpdateMessage() {
    }

    public ConferenceCallUpdateMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            callId = jsonObject.optString("callId");
            // The status is read from "type", not "status" as in the participant message. A
            // missing key gives 0, which maps to CLOSED.
            status = ConferenceCallStatus.valueOf(jsonObject.optInt("type"));
            if (jsonObject.has("initiator")) {
                initiator = jsonObject.optString("initiator");
            }
            if (jsonObject.has("endReason")) {
                // An unrecognised code such as 9 maps to INITIATOR_STOP.
                endReason = ConferenceCallEndReason.valueOf(jsonObject.optInt("endReason"));
            }
            // The list is created only when the key is present. Callers therefore see null when
            // the key is absent and an empty list when the payload holds [].
            if (jsonObject.has("participantIds")) {
                participantIds = new ArrayList<>();
                // getJSONArray throws JSONException when the value is not an array. That ends
                // parsing in the catch below, and fields set before that point keep their values.
                JSONArray jsonArray = jsonObject.getJSONArray("participantIds");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        participantIds.add((String) jsonArray.get(i));
                    }
                }
            }
            // Handled like participantIds: the field stays null when the key is absent.
            if (jsonObject.has("participantNumbers")) {
                participantNumbers = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("participantNumbers");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        participantNumbers.add((String) jsonArray.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            // The failure is only logged, and the object keeps whatever was parsed before it.
            RceLog.e("ConferenceCallUpdateMessage", "JSONException " + e.getMessage());
        }
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getInitiator() {
        return this.initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public ConferenceCallStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceCallStatus status) {
        this.status = status;
    }

    public ConferenceCallEndReason getEndReason() {
        return endReason;
    }

    public void setEndReason(ConferenceCallEndReason endReason) {
        this.endReason = endReason;
    }

    public List<String> getParticipantNumbers() {
        return participantNumbers;
    }

    public void setParticipantNumbers(List<String> participantNumbers) {
        this.participantNumbers = participantNumbers;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public void setParticipantIds(List<String> participantIds) {
        this.participantIds = participantIds;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        dest.writeString(this.initiator);
        // Both enums are written as integer values and mapped back with valueOf on read.
        dest.writeInt(this.status.getValue());
        dest.writeInt(this.endReason.getValue());
        // Parcel.writeList stores a null list as a marker, and readArrayList then returns null, so
        // an absent list stays null after the round trip.
        dest.writeList(this.participantIds);
        dest.writeList(this.participantNumbers);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: callId, initiator, status,
     * endReason, participantIds, participantNumbers.
     */
    protected ConferenceCallUpdateMessage(Parcel in) {
        this.callId = in.readString();
        this.initiator = in.readString();
        this.status = ConferenceCallStatus.valueOf(in.readInt());
        this.endReason = ConferenceCallEndReason.valueOf(in.readInt());
        this.participantIds = in.readArrayList(String.class.getClassLoader());
        this.participantNumbers = in.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConferenceCallUpdateMessage> CREATOR = new Parcelable.Creator<ConferenceCallUpdateMessage>() {
        @Override
        public ConferenceCallUpdateMessage createFromParcel(Parcel source) {
            return new ConferenceCallUpdateMessage(source);
        }

        @Override
        public ConferenceCallUpdateMessage[] newArray(int size) {
            return new ConferenceCallUpdateMessage[size];
        }
    };
}
