/*
 * Decodes a contact notice in the same JSON shape as FriendNotificationMessage but keeps the
 * action type as the raw int, and carries operator, target, action type and data through a Parcel.
 * A static helper, parseJsonToFriendBean, turns a JSON string into a FriendInfo, returning null
 * instead of throwing on empty or bad input. encode produces an empty payload.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友相关的通知
 */

@MessageTag(value = "RCE:ContactNtfyMate", flag = MessageTag.NONE)
public class FriendNtfyMataMessage extends MessageContent {
    private UserInfo operator;
    private UserInfo target;
    private int actionType;
    private String data;

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    static class UserInfo implements Serializable {
        String userId;
        String name;

        UserInfo(String userId, String name) {
            this.userId = userId;
            this.name = name;
        }
    }

    /**
     * Keys are read in order with get methods; a missing key throws and is caught, and the fields
     * after it stay null. actionType is read first, so it is set even when the user objects are
     * missing. The bytes use the platform default charset.
     */
    public FriendNtfyMataMessage(byte[] datas) {
        String jsonStr = new String(datas);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionType = jsonObject.getInt("actionType");
            JSONObject operatorUser = jsonObject.getJSONObject("operator");
            JSONObject targetUser = jsonObject.getJSONObject("target");
            operator = new UserInfo(operatorUser.getString("userId"), operatorUser.getString("name"));
            target = new UserInfo(targetUser.getString("userId"), targetUser.getString("name"));
            data = jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both id getters require operator and target to have been set by a successful decode or
     * Parcel read.
     */
    public String getOperatorUserId(){
       return operator.userId;
    }

    public String getTargetUserId(){
       return target.userId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(operator);
        dest.writeSerializable(target);
        dest.writeInt(actionType);
        dest.writeString(this.data);
    }

    protected FriendNtfyMataMessage(Parcel in) {
        operator = (UserInfo) in.readSerializable();
        target = (UserInfo) in.readSerializable();
        actionType = in.readInt();
        this.data = in.readString();
    }

    public static final Creator<FriendNtfyMataMessage> CREATOR = new Creator<FriendNtfyMataMessage>() {
        @Override
        public FriendNtfyMataMessage createFromParcel(Parcel source) {
            return new FriendNtfyMataMessage(source);
        }

        @Override
        public FriendNtfyMataMessage[] newArray(int size) {
            return new FriendNtfyMataMessage[size];
        }
    };

    /**
     * Null or empty input returns null without parsing. Missing keys default to "" for strings, 0
     * for userType and extra1, and false for bothFriend. For example, {"id":"7"} gives id "7",
     * empty strings elsewhere, a userType code of 0 and extra1 of 0. Any exception, from bad JSON,
     * the setters or UserType.valueOf, is caught and returns null.
     */
    public static FriendInfo parseJsonToFriendBean(String contentJson) {
        FriendInfo info = null;
        if (TextUtils.isEmpty(contentJson)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(contentJson);
            String id = json.optString("id");
            String name = json.optString("name");
            String portraitUrl = json.optString("portraitUrl");
            String tel = json.optString("tel");
            String gkh = json.optString("gkh");
            int userType = json.optInt("userType");
            int extra = json.optInt("extra1");
            boolean bothFriend = json.optBoolean("bothFriend", false);
            info = new FriendInfo();
            info.setId(id);
            info.setName(name);
            info.setPortraitUrl(portraitUrl);
            info.setTel(tel);
            info.setGkh(gkh);
            info.setUserType(UserType.valueOf(userType));
            info.setExtra1(extra);
            info.setIsBothFriend(bothFriend);
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
