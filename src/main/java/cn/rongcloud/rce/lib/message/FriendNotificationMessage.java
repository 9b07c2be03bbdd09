/*
 * Decodes a contact notice from JSON into an operator, a target, an action type and a data string,
 * and moves those through a Parcel. Action codes from the payload map to FriendActionType by their
 * numeric value, while the Parcel form stores the enum's ordinal. encode produces an empty
 * payload, so instances come from received bytes or a Parcel.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友相关的通知
 */

@MessageTag(value = "RCE:ContactNtfy", flag = MessageTag.NONE)
public class FriendNotificationMessage extends MessageContent {
    private UserInfo operator;
    private UserInfo target;
    private FriendActionType actionType;
    private String data;

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    /**
     * Serializable so that writeToParcel can pass each user with writeSerializable.
     */
    static class UserInfo implements Serializable {
        String userId;
        String name;

        UserInfo(String userId, String name) {
            this.userId = userId;
            this.name = name;
        }
    }

    /**
     * Every key is read with a get method, so a missing or mistyped key throws and is caught,
     * leaving that field and every later one null. An unknown actionType code gives a null action
     * type without an exception. The bytes are decoded with the platform default charset.
     */
    public FriendNotificationMessage(byte[] datas) {
        String jsonStr = new String(datas);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionType = FriendActionType.getActionType(jsonObject.getInt("actionType"));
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
     * This getter and the three below read through operator and target, so they require those to
     * have been set by a successful decode or Parcel read.
     */
    public String getOperatorUserId(){
       return operator.userId;
    }

    public String getTargetUserId(){
       return target.userId;
    }

    public String getOperatorUerName(){
        return operator.name;
    }

    public String getTargetUserName(){
        return target.name;
    }

    public FriendActionType getActionType() {
        return actionType;
    }

    public void setActionType(FriendActionType actionType) {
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
        // Stores the ordinal, not the wire code: ACTION_DELETE is written as 3, while its JSON
        // code is 4. A null action type is written as -1, which the Parcel constructor turns back
        // into null. The enum order must therefore be the same at write and read.
        dest.writeInt(actionType == null ? -1 : actionType.ordinal());
        dest.writeString(this.data);
    }

    protected FriendNotificationMessage(Parcel in) {
        operator = (UserInfo) in.readSerializable();
        target = (UserInfo) in.readSerializable();
        int tmpActionType = in.readInt();
        this.actionType = tmpActionType == -1 ? null : FriendActionType.values()[tmpActionType];
        this.data = in.readString();
    }

    public static final Creator<FriendNotificationMessage> CREATOR = new Creator<FriendNotificationMessage>() {
        @Override
        public FriendNotificationMessage createFromParcel(Parcel source) {
            return new FriendNotificationMessage(source);
        }

        @Override
        public FriendNotificationMessage[] newArray(int size) {
            return new FriendNotificationMessage[size];
        }
    };

    public enum FriendActionType {
        ACTION_ADD(1, "Add"),
        ACTION_ACCEPT(2, "Accept"),
        ACTION_REJECT(3, "Reject"),
        ACTION_DELETE(4, "Delete"),
        ACTION_COMPATIBLE(5, "Compatible");

        private String msg;
        private int value;

        private FriendActionType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * Linear search by code: 2 returns ACTION_ACCEPT, and any value outside 1 to 5 returns
         * null.
         */
        public static FriendActionType getActionType(int action) {
            for (FriendActionType type : FriendActionType.values()) {
                if (type.value == action) {
                    return type;
                }
            }
            return null;
        }
    }
}
