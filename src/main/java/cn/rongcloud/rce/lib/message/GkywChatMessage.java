/*
 * Defines a counted, stored chat message carrying a question card, together with a Serializable
 * holder for five card fields. Instances come from obtain, the String, byte or Parcel
 * constructors, or CREATOR. parseJsonToGkywDataInfo reads only the JSONObject it is given, so the
 * caller has to build that object from the content first.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Question card of the business (gkyw) module shared into a chat.
 * The data travels as JSON in "content"; parseJsonToGkywDataInfo reads it.
 */
@MessageTag(value = "app:GkywChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkywChatMessage extends GkContentMessage {

    /**
     * Protected so that obtain can create an empty instance before it sets the content.
     */
    protected GkywChatMessage() {
    }

    public GkywChatMessage(String content) {
        super(content);
    }

    public GkywChatMessage(byte[] data) {
        super(data);
    }

    public GkywChatMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument becomes the content as is. For example, obtain("m1") carries the payload "m1".
     */
    public static GkywChatMessage obtain(String id) {
        GkywChatMessage msg = new GkywChatMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name when it unparcels the message. It must stay public static
     * final CREATOR, and it rebuilds the message through the Parcel constructor.
     */
    public static final Creator<GkywChatMessage> CREATOR =
            new Creator<GkywChatMessage>() {

                @Override
                public GkywChatMessage createFromParcel(Parcel source) {
                    return new GkywChatMessage(source);
                }

                @Override
                public GkywChatMessage[] newArray(int size) {
                    return new GkywChatMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkywQuestionDataInfo implements Serializable {
        private String content;
        private String type;
        private String moduleId;
        private String imageUrl;
        private String imagetype;

        /**
         * Fields stay null until set. Holders that come from the parser never have null fields.
         */
        public GkywQuestionDataInfo() {
        }

        public GkywQuestionDataInfo(String content, String type, String moduleId, String imageUrl, String imagetype) {
            this.content = content;
            this.type = type;
            this.moduleId = moduleId;
            this.imageUrl = imageUrl;
            this.imagetype = imagetype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagetype() {
            return imagetype;
        }

        public void setImagetype(String imagetype) {
            this.imagetype = imagetype;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GkywQuestionDataInfo parseJsonToGkywDataInfo(JSONObject json) {
        // A null argument gives null rather than an empty holder.
        if (json == null) {
            return null;
        }
        GkywQuestionDataInfo info = new GkywQuestionDataInfo();
        // optString turns a missing key into "" and a non-string value into its text, so
        // {"type":1} gives type "1".
        info.setContent(json.optString("content"));
        info.setType(json.optString("type"));
        info.setModuleId(json.optString("moduleId"));
        info.setImageUrl(json.optString("imageUrl"));
        info.setImagetype(json.optString("imagetype"));
        return info;
    }
}
