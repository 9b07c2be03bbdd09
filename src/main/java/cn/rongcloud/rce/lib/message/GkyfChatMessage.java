/*
 * Defines a chat message that is counted and stored, together with a Serializable holder for the
 * fields of a question or project card. Instances come from obtain, from the String, byte or
 * Parcel constructors, or from CREATOR when Android unparcels one. parseJsonToGkyfDataInfo works
 * only on the JSONObject the caller passes in, not on this message's own state, so the caller must
 * first turn the content into a JSONObject.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Question/project card of the public service (gkyf) shared into a chat.
 * The data travels as JSON in "content"; parseJsonToGkyfDataInfo reads it.
 */
@MessageTag(value = "app:GkyfChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkyfChatMessage extends GkContentMessage {

    /**
     * Protected so that obtain can create an empty instance before it sets the content. Code
     * outside the package and subclasses has to use obtain or one of the public constructors.
     */
    protected GkyfChatMessage() {
    }

    public GkyfChatMessage(String content) {
        super(content);
    }

    public GkyfChatMessage(byte[] data) {
        super(data);
    }

    public GkyfChatMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument goes straight into setContent, so the string itself becomes the payload. For
     * example, obtain("q42") gives a message whose content is "q42".
     */
    public static GkyfChatMessage obtain(String id) {
        GkyfChatMessage msg = new GkyfChatMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by its name when it rebuilds the message from a Parcel, so it must
     * stay public, static and named CREATOR. createFromParcel hands the Parcel to the Parcel
     * constructor.
     */
    public static final Creator<GkyfChatMessage> CREATOR =
            new Creator<GkyfChatMessage>() {

                @Override
                public GkyfChatMessage createFromParcel(Parcel source) {
                    return new GkyfChatMessage(source);
                }

                @Override
                public GkyfChatMessage[] newArray(int size) {
                    return new GkyfChatMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkyfQuestionDataInfo implements Serializable {
        private String content;
        private String type;
        private String moduleId;
        private String imageUrl;
        private String imagetype;
        private String moduleIcon;
        private String moduleName;
        /**
         * Stored as raw text and not parsed here. If the JSON holds a nested object under this
         * key, optString returns that object's JSON text.
         */
        private String extraJson;

        /**
         * The parser builds each holder through this constructor, so its fields stay null until a
         * setter runs.
         */
        public GkyfQuestionDataInfo() {
        }

        public GkyfQuestionDataInfo(String content, String type, String moduleId, String imageUrl, String imagetype, String moduleIcon, String moduleName, String extraJson) {
            this.content = content;
            this.type = type;
            this.moduleId = moduleId;
            this.imageUrl = imageUrl;
            this.imagetype = imagetype;
            this.moduleIcon = moduleIcon;
            this.moduleName = moduleName;
            this.extraJson = extraJson;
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

        public String getModuleIcon() {
            return moduleIcon;
        }

        public void setModuleIcon(String moduleIcon) {
            this.moduleIcon = moduleIcon;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getExtraJson() {
            return extraJson;
        }

        public void setExtraJson(String extraJson) {
            this.extraJson = extraJson;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GkyfQuestionDataInfo parseJsonToGkyfDataInfo(JSONObject json) {
        // A null argument gives null instead of an empty holder, so callers must check the result.
        if (json == null) {
            return null;
        }
        GkyfQuestionDataInfo info = new GkyfQuestionDataInfo();
        // optString returns "" for a missing key and the text form of any non-string value, so
        // {"type":2} gives type "2". After parsing, none of the eight fields is null.
        info.setContent(json.optString("content"));
        info.setType(json.optString("type"));
        info.setModuleId(json.optString("moduleId"));
        info.setImageUrl(json.optString("imageUrl"));
        info.setImagetype(json.optString("imagetype"));
        info.setModuleIcon(json.optString("moduleIcon"));
        info.setModuleName(json.optString("moduleName"));
        info.setExtraJson(json.optString("extraJson"));
        return info;
    }
}
