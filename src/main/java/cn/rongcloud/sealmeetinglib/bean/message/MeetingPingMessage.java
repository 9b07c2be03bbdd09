/*
 * Carries a meeting ping holding only a meeting id, plus sender and mention info in its JSON form.
 * encode writes these into a UTF-8 JSON object and the byte[] constructor reads the same keys
 * back. The parcel form written by writeToParcel and read by the Parcel constructor holds only the
 * meeting id, so user and mention info do not survive a parcel round trip.
 */
package cn.rongcloud.sealmeetinglib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.common.util.log.SLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议的ping消息
 */
@MessageTag(value = "Meeting:Ping", flag = MessageTag.NONE)
public class MeetingPingMessage extends MessageContent {

    private static final String TAG = MeetingPingMessage.class.getSimpleName();

    private String meetingId;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * Decoding failures are logged and swallowed, leaving meetingId null rather than throwing; a
     * JSON error keeps whatever user or mention info was read before it.
     */
    public MeetingPingMessage(byte[] data) {
        String jsonStr = null;
        if(data == null) {
            SLog.e(TAG, "Members control custom messages" + " data is null ");
            return;
        }
        try {
            jsonStr = new String(data, "UTF-8");
            SLog.i("jsonStr", jsonStr);
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Members control custom messages" + " UnsupportedEncodingException ", e);
        }
        if(jsonStr == null) {
            SLog.e(TAG, "Members control custom messages" + " jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("user")) {
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if(jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("meetingId")) {
                setMeetingId(jsonObj.getString("meetingId"));
                SLog.e(TAG, jsonObj.getString("meetingId"));
            }
        } catch (JSONException e) {
            SLog.e(TAG, "Members control custom messages" + " JSONException byte[] data " + e.getMessage());
        }
    }

    /**
     * No-argument constructor for building an outgoing ping, after which setMeetingId fills the
     * only field.
     */
    public MeetingPingMessage() {
    }

    public MeetingPingMessage(Parcel source) {
        setMeetingId(source.readString());
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if(getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if(getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // An empty or null id is left out of the JSON, so the decoder sees no "meetingId" key
            // and keeps the field null.
            if(!TextUtils.isEmpty(meetingId)) {
                SLog.e(TAG, "meetingId " + meetingId);
                jsonObj.put("meetingId", meetingId);
            }

        } catch (JSONException e) {
            SLog.e(TAG, "Members control custom messages" + " JSONException encode " + e.getMessage());
        }
        // UTF-8 support is required of every Java platform, so the null return below is not
        // reached in practice.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Members control custom messages" + " UnsupportedEncodingException ", e);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only parcelled field; it must match the single readString in the Parcel
        // constructor.
        dest.writeString(getMeetingId());
    }

    public static final Parcelable.Creator<MeetingPingMessage> CREATOR = new Parcelable.Creator<MeetingPingMessage>() {

        @Override
        public MeetingPingMessage createFromParcel(Parcel source) {
            return new MeetingPingMessage(source);
        }

        @Override
        public MeetingPingMessage[] newArray(int size) {
            return new MeetingPingMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
