/*
 * Defines an IM message that reports a meeting's recording status as a single int action, with
 * RecordActionEnum naming code 1 as recording ended. encode() and the byte[] constructor convert
 * the action, plus any sender user info and mention info, to and from UTF-8 JSON. writeToParcel
 * and the Parcel constructor carry only the action, and CREATOR calls that constructor.
 */
package cn.rongcloud.sealmeeting.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.common.util.log.SLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议录像消息
 */

@MessageTag(value = "SealMT:MeetingRecordNtfy", flag = MessageTag.NONE)
public class MeetingRecordStatusMessage extends MessageContent {
    private static final String TAG = MeetingRecordStatusMessage.class.getSimpleName();
    public static final Parcelable.Creator<MeetingRecordStatusMessage> CREATOR = new Parcelable.Creator<MeetingRecordStatusMessage>() {
        @Override
        public MeetingRecordStatusMessage createFromParcel(Parcel source) {
            return new MeetingRecordStatusMessage(source);
        }

        @Override
        public MeetingRecordStatusMessage[] newArray(int size) {
            return new MeetingRecordStatusMessage[size];
        }
    };

    /**
     * Only code 1 is defined here; the action field is a plain int that is not checked against
     * this enum, so callers compare it with getCode().
     */
    public enum RecordActionEnum {

        RECORD_ACTION_END(1, "录像结束");

        private int code;
        private String message;

        RecordActionEnum(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }



    /**
     * This constructor leaves action at 0, which matches no enum code, so setAction must be called
     * before the message is sent.
     */
    public MeetingRecordStatusMessage() {
    }

    public MeetingRecordStatusMessage(Parcel source) {
        setAction(source.readInt());
    }

    /**
     * Unlike the user and mention keys, "action" is read without a has() check. If the key is
     * missing, getInt throws, and the catch only logs it, so action stays 0 while any user info
     * set earlier is kept.
     */
    public MeetingRecordStatusMessage(byte[] data) {
        if (data == null) {
            SLog.e(TAG, "Meeting recording status custom messages data is null ");
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            SLog.i("jsonStr", jsonStr);
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Meeting recording status custom messages UnsupportedEncodingException ", e);
        }
        if (jsonStr == null) {
            SLog.e(TAG, "Meeting recording status custom messages jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            setAction(jsonObj.getInt("action"));
            // This line is for logging only, and because it runs after setAction, the action is
            // already set when it executes.
            SLog.e(TAG, jsonObj.getString("action"));
        } catch (JSONException e) {
            SLog.e(TAG, "Meeting recording status custom messages JSONException byte[] data " + e.getMessage());
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the action goes into the parcel, so user and mention info are lost when the message
        // is rebuilt from a Parcel.
        dest.writeInt(getAction());
    }

    /**
     * "action" is always written, even when it is 0, and null is returned only when the UTF-8
     * encode fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            jsonObj.put("action", action);
        } catch (JSONException e) {
            SLog.e(TAG, "Meeting recording status custom messages JSONException encode " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Meeting recording status custom messages UnsupportedEncodingException ", e);
            return null;
        }
    }


}
