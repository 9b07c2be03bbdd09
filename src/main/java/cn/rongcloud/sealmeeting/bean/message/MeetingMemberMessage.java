/*
 * Defines an IM message that reports a change to a meeting member, carrying an int type, a target
 * id and a target name. encode() writes these fields, plus any sender user info and mention info,
 * as UTF-8 JSON, and the byte[] constructor parses that JSON back. writeToParcel and the Parcel
 * constructor copy type, targetId, targetName and user info for Android parceling, and CREATOR
 * calls that constructor.
 */
package cn.rongcloud.sealmeeting.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.common.util.log.SLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议成员变更同步通知
 */
@MessageTag(value = "SealMT:MeetingMemberNtfy", flag = MessageTag.NONE)
public class MeetingMemberMessage extends MessageContent {
    private static final String TAG = MeetingMemberMessage.class.getSimpleName();

    /**
     * Android uses CREATOR to rebuild the message from a Parcel, so writeToParcel and the Parcel
     * constructor must use the same field order.
     */
    public static final Parcelable.Creator<MeetingMemberMessage> CREATOR = new Parcelable.Creator<MeetingMemberMessage>() {
        @Override
        public MeetingMemberMessage createFromParcel(Parcel source) {
            return new MeetingMemberMessage(source);
        }

        @Override
        public MeetingMemberMessage[] newArray(int size) {
            return new MeetingMemberMessage[size];
        }
    };

    /**
     * Stored as the raw int from JSON with no range check; it stays 0 when the JSON has no "type"
     * key or decoding fails.
     */
    private int type;
    private String targetId;
    private String targetName;

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * A null array, a decode failure or bad JSON is only logged, leaving type 0 and both strings
     * null. Each key is read only if present. A JSONException stops all later keys: for
     * {"type":"abc","targetId":"u1"}, getInt throws, so targetId is never set.
     */
    public MeetingMemberMessage(byte[] data) {
        if (data == null) {
            SLog.e(TAG, "Create a MeetingMemberMessage custom message data is null ");
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            SLog.i("jsonStr", jsonStr);
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Create a MeetingMemberMessage custom message UnsupportedEncodingException ", e);
        }
        // jsonStr can only be null here if the UTF-8 decode above threw.
        if (jsonStr == null) {
            SLog.e(TAG, "Create a MeetingMemberMessage custom message jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The "user" and "mentionedInfo" objects are parsed by helpers from MessageContent, so
            // sender details survive the JSON round trip.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("type")) {
                setType(jsonObj.getInt("type"));
                SLog.e(TAG, String.valueOf(jsonObj.getInt("type")));
            }
            if (jsonObj.has("targetId")) {
                setTargetId(jsonObj.getString("targetId"));
                SLog.e(TAG, jsonObj.getString("targetId"));
            }
            if (jsonObj.has("targetName")) {
                setTargetName(jsonObj.getString("targetName"));
                SLog.e(TAG, jsonObj.getString("targetName"));
            }


        } catch (JSONException e) {
            SLog.e(TAG, "Create a MeetingMemberMessage custom message JSONException byte[] data " + e.getMessage());
        }
    }

    /**
     * Reads type, targetId, targetName, then user info, in the same order writeToParcel writes
     * them.
     */
    public MeetingMemberMessage(Parcel in) {
        setType(in.readInt());
        setTargetId(in.readString());
        setTargetName(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * "type" is always written, even when it is 0, but null or empty targetId and targetName are
     * left out, so decoding gives null for them. For example, type 2, targetId "u1" and targetName
     * "" encode as {"type":2,"targetId":"u1"}. If a JSONException occurs, the fields added so far
     * are still encoded.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            jsonObj.put("type", type);
            if (!TextUtils.isEmpty(targetId)) {
                jsonObj.put("targetId", targetId);
                SLog.e(TAG, "targetId " + targetId);
            }
            if (!TextUtils.isEmpty(targetName)) {
                jsonObj.put("targetName", targetName);
                SLog.e(TAG, "targetName " + targetName);
            }
        } catch (JSONException e) {
            SLog.e(TAG, "Create a MeetingMemberMessage custom message JSONException encode " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Create a MeetingMemberMessage custom message UnsupportedEncodingException ", e);
            // null is returned only when the UTF-8 encode fails.
            return null;
        }
    }

    /**
     * The order here must match the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getType());
        dest.writeString(getTargetId());
        dest.writeString(getTargetName());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
