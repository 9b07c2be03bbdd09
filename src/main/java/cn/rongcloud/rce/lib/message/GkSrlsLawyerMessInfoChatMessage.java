/*
 * Carries a lawyer's card as one content string and turns that content into a GkSrlsLawyerMessInfo
 * once the caller has parsed it into a JSONObject. obtain wraps a string that is already built,
 * and the other constructors pass their input to GkContentMessage. The parser is static, so it
 * works without a message instance. The MessageTag flags make the library store the message and
 * count it as unread.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * A lawyer's message card (title, text, id, picture, type) shared into a chat.
 * The data travels as JSON in "content"; parseJsonToGkSrlsLawyerMessInfo reads it.
 */
@MessageTag(value = "app:GkSrlsLawyerMessInfoChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkSrlsLawyerMessInfoChatMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after construction.
     */
    protected GkSrlsLawyerMessInfoChatMessage() {
    }

    public GkSrlsLawyerMessInfoChatMessage(String content) {
        super(content);
    }

    public GkSrlsLawyerMessInfoChatMessage(byte[] data) {
        super(data);
    }

    public GkSrlsLawyerMessInfoChatMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called.
     */
    public static GkSrlsLawyerMessInfoChatMessage obtain(String id) {
        GkSrlsLawyerMessInfoChatMessage msg = new GkSrlsLawyerMessInfoChatMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkSrlsLawyerMessInfoChatMessage> CREATOR =
            new Creator<GkSrlsLawyerMessInfoChatMessage>() {

                @Override
                public GkSrlsLawyerMessInfoChatMessage createFromParcel(Parcel source) {
                    return new GkSrlsLawyerMessInfoChatMessage(source);
                }

                @Override
                public GkSrlsLawyerMessInfoChatMessage[] newArray(int size) {
                    return new GkSrlsLawyerMessInfoChatMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkSrlsLawyerMessInfo implements Serializable {
        private String title;
        private String content;
        private String uid;
        private String imageUrl;
        /**
         * The only numeric field, so a missing or unreadable type becomes 0 instead of an empty
         * string.
         */
        private int type;

        public GkSrlsLawyerMessInfo() {
        }

        /**
         * The first four parameters are Strings bound by position, so swapping two of them still
         * compiles but stores the values in the wrong fields.
         */
        public GkSrlsLawyerMessInfo(String title, String content, String uid, String imageUrl, int type) {
            this.title = title;
            this.content = content;
            this.uid = uid;
            this.imageUrl = imageUrl;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public static GkSrlsLawyerMessInfo parseJsonToGkSrlsLawyerMessInfo(JSONObject json) {
        // Null JSON gives null, so callers must check the result before using it.
        if (json == null) {
            return null;
        }
        GkSrlsLawyerMessInfo info = new GkSrlsLawyerMessInfo();
        // optString gives "" for a missing key, so the string fields of the result are not null.
        info.setTitle(json.optString("title"));
        info.setContent(json.optString("content"));
        info.setUid(json.optString("uid"));
        info.setImageUrl(json.optString("imageUrl"));
        // optInt returns 0 for a missing key or text that is not a number and converts numeric
        // text, so {"type":"2"} gives 2.
        info.setType(json.optInt("type"));
        return info;
    }
}
