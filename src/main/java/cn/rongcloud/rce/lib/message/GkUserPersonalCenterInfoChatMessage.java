/*
 * Carries a user's card as one content string and turns that content into a
 * GkUserPersonalCenterInfo once the caller has parsed it into a JSONObject. obtain wraps a string
 * that is already built, and the other constructors pass their input to GkContentMessage. The
 * parser is static and reads only its argument. The MessageTag flags make the library store the
 * message and count it as unread.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * A user's personal card (name, gk number, portrait, nickname) shared into a chat.
 * The data travels as JSON in "content"; parseJsonToGkUserPersonalCenterInfo reads it.
 */
@MessageTag(value = "app:GkUserPersonalCenterInfoChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkUserPersonalCenterInfoChatMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after construction.
     */
    protected GkUserPersonalCenterInfoChatMessage() {
    }

    public GkUserPersonalCenterInfoChatMessage(String content) {
        super(content);
    }

    public GkUserPersonalCenterInfoChatMessage(byte[] data) {
        super(data);
    }

    public GkUserPersonalCenterInfoChatMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called.
     */
    public static GkUserPersonalCenterInfoChatMessage obtain(String id) {
        GkUserPersonalCenterInfoChatMessage msg = new GkUserPersonalCenterInfoChatMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkUserPersonalCenterInfoChatMessage> CREATOR =
            new Creator<GkUserPersonalCenterInfoChatMessage>() {

                @Override
                public GkUserPersonalCenterInfoChatMessage createFromParcel(Parcel source) {
                    return new GkUserPersonalCenterInfoChatMessage(source);
                }

                @Override
                public GkUserPersonalCenterInfoChatMessage[] newArray(int size) {
                    return new GkUserPersonalCenterInfoChatMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkUserPersonalCenterInfo implements Serializable {
        private String userName;
        /**
         * Held as a String, so a number in the JSON arrives as text.
         */
        private String gkNumber;
        private String userHeadPortrait;
        private String nickName;

        public GkUserPersonalCenterInfo() {
        }

        /**
         * All four parameters are Strings bound by position, so swapping userName and nickName
         * still compiles but stores the values in the wrong fields.
         */
        public GkUserPersonalCenterInfo(String userName, String gkNumber, String userHeadPortrait, String nickName) {
            this.userName = userName;
            this.gkNumber = gkNumber;
            this.userHeadPortrait = userHeadPortrait;
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getGkNumber() {
            return gkNumber;
        }

        public void setGkNumber(String gkNumber) {
            this.gkNumber = gkNumber;
        }

        public String getUserHeadPortrait() {
            return userHeadPortrait;
        }

        public void setUserHeadPortrait(String userHeadPortrait) {
            this.userHeadPortrait = userHeadPortrait;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public static GkUserPersonalCenterInfo parseJsonToGkUserPersonalCenterInfo(JSONObject json) {
        // Null JSON gives null, so callers must check the result before using it.
        if (json == null) {
            return null;
        }
        GkUserPersonalCenterInfo info = new GkUserPersonalCenterInfo();
        info.setUserName(json.optString("userName"));
        // optString turns a number into text and a missing key into "", so {"gkNumber":1001} gives
        // "1001" and a missing key gives "".
        info.setGkNumber(json.optString("gkNumber"));
        info.setUserHeadPortrait(json.optString("userHeadPortrait"));
        info.setNickName(json.optString("nickName"));
        return info;
    }
}
