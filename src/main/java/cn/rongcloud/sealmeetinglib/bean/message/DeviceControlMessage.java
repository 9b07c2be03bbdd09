/*
 * Carries a meeting device-control notification as message content registered under the tag in the
 * annotation. Its fields are an integer action, the operator's id, a device type, a status string
 * and a list of target user ids. For transport, encode writes these fields plus sender and mention
 * info into a UTF-8 JSON object, and the byte[] constructor reads the same keys back. For
 * in-process passing, writeToParcel and the Parcel constructor (reached through CREATOR) must
 * write and read the same fields in the same order; this form carries user info but not mention
 * info.
 */
package cn.rongcloud.sealmeetinglib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.common.util.log.SLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制相关messsage
 * Tag:RCMT:DeviceControlNtfy
 */
@MessageTag(value = "RCMT:DeviceControlNtfy", flag = MessageTag.NONE)
public class DeviceControlMessage extends MessageContent {
    private static final String TAG = DeviceControlMessage.class.getSimpleName();
    /**
     * Defaults to 0 when the JSON has no "action" key; encode always writes it, so a fresh message
     * sends action 0.
     */
    private int action;
    private String operatorId;
    private String deviceType;
    /**
     * Stays null until set or decoded; a decoded "targetIds" array, even an empty one, leaves a
     * non-null list here.
     */
    private List<String> targetIds;
    private String      status;
    public int getAction() {
        return action;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public String getOperatorId() {
        return operatorId;
    }
    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
    public String getDeviceType() {
        return deviceType;
    }
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public List<String> getTargetIds() {
        return targetIds;
    }
    public void setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // User and mention info come from the base class and are added only when it returns a
            // JSON form, so a message without them encodes without those keys.
            if(getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if(getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            SLog.e(TAG, "action " + action);
            jsonObj.put("action", action);

            // Empty or null strings are skipped rather than written as "", so the decoder leaves
            // the matching field null for them.
            if(!TextUtils.isEmpty(operatorId)) {
                jsonObj.put("operatorId", operatorId);
                SLog.e(TAG, "operatorId " + operatorId);
            }
            if(!TextUtils.isEmpty(deviceType)) {
                jsonObj.put("deviceType", deviceType);
                SLog.e(TAG, "deviceType " + deviceType);
            }
            if(!TextUtils.isEmpty(status)) {
                jsonObj.put("status", status);
                SLog.e(TAG, "status " + status);
            }
            // A null list passes null to put, which on Android's JSONObject removes the key
            // instead of writing a JSON null; a list such as ["a","b"] becomes a JSON array.
            jsonObj.put("targetIds", targetIds == null ? null : new JSONArray(targetIds));
            SLog.e(TAG, "targetIds " + targetIds);

        } catch (JSONException e) {
            // On a JSON error the keys added so far are still encoded below, so the result can be
            // a partial object.
            SLog.e(TAG, "会议设备控制自定义消息 JSONException encode " + e.getMessage());
        }
        // UTF-8 support is required of every Java platform, so the null return after the catch is
        // not reached in practice.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "会议设备控制自定义消息 UnsupportedEncodingException ", e);
        }
        return null;
    }


    /**
     * Fills the fields from the JSON produced by encode; every failure is logged and swallowed, so
     * the constructor never throws, and a null or undecodable payload yields a message with
     * default fields.
     */
    public DeviceControlMessage(byte[] data) {
        String jsonStr = null;
        if(data == null) {
            SLog.e(TAG, "会议设备控制自定义消息 data is null ");
            return;
        }
        try {
            jsonStr = new String(data, "UTF-8");
            SLog.i("jsonStr", jsonStr);
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "会议设备控制自定义消息 UnsupportedEncodingException ", e);
        }
        if(jsonStr == null) {
            SLog.e(TAG, "会议设备控制自定义消息 jsonStr is null ");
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
            // Keys are read in the order user, mentionedInfo, action, operatorId, deviceType,
            // status, targetIds. If one throws, for example "action":"abc" failing getInt, the
            // fields read before it stay set and the rest keep their defaults.
            if (jsonObj.has("action")) {
                setAction(jsonObj.getInt("action"));
                SLog.e(TAG, jsonObj.getString("action"));
            }
            if (jsonObj.has("operatorId")) {
                setOperatorId(jsonObj.getString("operatorId"));
                SLog.e(TAG, jsonObj.getString("operatorId"));
            }
            if (jsonObj.has("deviceType")) {
                setDeviceType(jsonObj.getString("deviceType"));
                SLog.e(TAG, jsonObj.getString("deviceType"));
            }
            if (jsonObj.has("status")) {
                setStatus(jsonObj.getString("status"));
                SLog.e(TAG, jsonObj.getString("status"));
            }
            // Fields start out null in this constructor, so a new list is created and cleared
            // before the array entries are appended in order.
            if (jsonObj.has("targetIds")) {
                if(targetIds == null) {
                    targetIds = new ArrayList<>();
                }
                targetIds.clear();
                JSONArray targetJsonArray = jsonObj.getJSONArray("targetIds");
                // An empty array skips the loop, but the field already holds the new empty list,
                // so decoding [] gives an empty list and not null.
                if (targetJsonArray.length() > 0) {
                    for (int i = 0; i < targetJsonArray.length(); i++) {
                        String targetId = targetJsonArray.optString(i);
                        targetIds.add(targetId);
                    }
                    setTargetIds(targetIds);
                }
            }
        } catch (JSONException e) {
            SLog.e(TAG, "会议设备控制自定义消息 JSONException byte[] data "  + e.getMessage());
        }
    }




    /**
     * 序列化成员
     *
     * @param dest  序列化对象
     * @param flags 序列标识
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order action, operatorId, deviceType, status, user info, target ids is the contract
        // with the Parcel constructor; reordering either side misreads every later field.
        dest.writeInt(getAction());
        dest.writeString(getOperatorId());
        dest.writeString(getDeviceType());
        dest.writeString(getStatus());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getTargetIds());
    }

    /**
     * 反序列化构造函数
     *
     * @param in 反序列化对象
     */
    public DeviceControlMessage(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; mention info is not in the parcel, so it
        // is left unset here.
        setAction(in.readInt());
        setOperatorId(in.readString());
        setDeviceType(in.readString());
        setStatus(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

        setTargetIds(ParcelUtils.readListFromParcel(in, String.class));
    }

    /**
     * CREATOR
     */
    public static final Parcelable.Creator<DeviceControlMessage> CREATOR = new Parcelable.Creator<DeviceControlMessage>() {

        // Called by the Android Parcelable machinery to rebuild a message from the parcel written
        // by writeToParcel.
        @Override
        public DeviceControlMessage createFromParcel(Parcel source) {
            return new DeviceControlMessage(source);
        }

        @Override
        public DeviceControlMessage[] newArray(int size) {
            return new DeviceControlMessage[size];
        }
    };


}
