/*
 * Carries a meeting member-control notification: an integer action, the operator's id and the
 * target member's id. encode turns them, with sender and mention info, into UTF-8 JSON, and the
 * byte[] constructor reads the same keys back. writeToParcel and the Parcel constructor pass
 * action, target id, operator id and user info in that fixed order. OperationType lists action
 * codes 1 to 4 with descriptions, but the message keeps the raw int, so any other number passes
 * through unchanged.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作成员相关通知消息
 * Tag:RCMT:MemberControlNtfy
 */
@MessageTag(value = "RCMT:MemberControlNtfy", flag = MessageTag.NONE)
public class OperationMemberMessage extends MessageContent {
    private static final String TAG = OperationMemberMessage.class.getSimpleName();
    private String operatorId;
    /**
     * Raw action code, read and written as a plain int; it is 0 when the JSON has no "action" key.
     */
    private int action;
    private String targetId;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Maps each action code to a description: 1 kicked from the meeting, 2 made host, 3 speaker
     * assigned, 4 speaker removed. getCode gives the number to compare with getAction.
     */
    public static enum OperationType {
        KICKED(1, "被踢出会议"),
        TRANSFER_HOST(2, "转让为主持人"),
        TRANSFER_SET_SPEAKER(3, "指定主讲人"),
        TRANSFER_UNSET_SPEAKER(4, "取消主讲人");
        private int code;
        private String desc;

        private OperationType(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 用作接受消息
     *
     * @param in 反序列化对象
     */
    public OperationMemberMessage(Parcel in) {
        // Reads in the order writeToParcel writes; mention info is not parcelled, so it stays
        // unset after a parcel round trip.
        setAction(in.readInt());
        setTargetId(in.readString());
        setOperatorId(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 传输层消息体解析成自定义MessageContext规则；
     */
    public OperationMemberMessage(byte[] data) {
        // Each failure is logged and swallowed, so the constructor never throws; a null or
        // undecodable payload leaves all fields at their defaults.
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
            // Keys are read in the order action, targetId, operatorId. A non-numeric action such
            // as "x" makes getInt throw, so targetId and operatorId are then left null even if
            // present.
            if (jsonObj.has("action")) {
                setAction(jsonObj.getInt("action"));
                SLog.e(TAG, jsonObj.getInt("action") + "");
            }
            if (jsonObj.has("targetId")) {
                setTargetId(jsonObj.getString("targetId"));
                SLog.e(TAG, jsonObj.getString("targetId"));
            }
            if (jsonObj.has("operatorId")) {
                setOperatorId(jsonObj.getString("operatorId"));
                SLog.e(TAG, jsonObj.getString("operatorId"));
            }
        } catch (JSONException e) {
            SLog.e(TAG, "Members control custom messages" + " JSONException byte[] data " + e.getMessage());
        }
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
            SLog.e(TAG, "type " + action);
            // action is always written, while empty or null ids below are omitted and so decode
            // back as null.
            jsonObj.put("action", action);
            if(!TextUtils.isEmpty(targetId)) {
                jsonObj.put("targetId", targetId);
                SLog.e(TAG, "targetId " + targetId);
            }
            if(!TextUtils.isEmpty(operatorId)) {
                jsonObj.put("operatorId", operatorId);
                SLog.e(TAG, "operatorId " + operatorId);
            }

        } catch (JSONException e) {
            SLog.e(TAG, "Members control custom messages" + " JSONException encode " + e.getMessage());
        }
        try {
            // Returns the JSON built so far even after a JSON error above, so it can be partial;
            // null comes back only if UTF-8 encoding fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Members control custom messages" + " UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * 序列化成员
     *
     * @param dest  序列化对象
     * @param flags 序列标识
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; changing one side shifts every
        // later read.
        dest.writeInt(getAction());
        dest.writeString(getTargetId());
        dest.writeString(getOperatorId());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * CREATOR
     */
    public static final Parcelable.Creator<OperationMemberMessage> CREATOR = new Parcelable.Creator<OperationMemberMessage>() {

        @Override
        public OperationMemberMessage createFromParcel(Parcel source) {
            return new OperationMemberMessage(source);
        }

        @Override
        public OperationMemberMessage[] newArray(int size) {
            return new OperationMemberMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
