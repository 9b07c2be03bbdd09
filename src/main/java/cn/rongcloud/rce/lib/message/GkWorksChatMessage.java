/*
 * Carries a shared work as one content string and turns that content into a GkWorksDataInfo once
 * the caller has parsed it into a JSONObject. obtain wraps a string that is already built, and the
 * other constructors pass their input to GkContentMessage. The parser is an instance method but
 * reads only its argument, not this message's content. The MessageTag flags make the library store
 * the message and count it as unread.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * A work (article, picture, file) shared into a chat.
 * The data travels as JSON in "content"; parseJsonToGkWorksDataInfo reads it.
 */
@MessageTag(value = "app:GkWorksChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkWorksChatMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after construction.
     */
    protected GkWorksChatMessage() {
    }

    public GkWorksChatMessage(String content) {
        super(content);
    }

    public GkWorksChatMessage(byte[] data) {
        super(data);
    }

    public GkWorksChatMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called.
     */
    public static GkWorksChatMessage obtain(String id) {
        GkWorksChatMessage msg = new GkWorksChatMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkWorksChatMessage> CREATOR =
            new Creator<GkWorksChatMessage>() {

                @Override
                public GkWorksChatMessage createFromParcel(Parcel source) {
                    return new GkWorksChatMessage(source);
                }

                @Override
                public GkWorksChatMessage[] newArray(int size) {
                    return new GkWorksChatMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkWorksDataInfo implements Serializable {
        private String content;
        /**
         * Both type and imagetype are Strings, so a numeric type in the JSON arrives as text and
         * any comparison must be made against strings.
         */
        private String type;
        private String moduleId;
        private String imageUrl;
        private String worksId;
        private String imagetype;

        public GkWorksDataInfo() {
        }

        /**
         * All six parameters are Strings bound by position, so swapping two of them, such as type
         * and imagetype, still compiles but stores the values in the wrong fields.
         */
        public GkWorksDataInfo(String content, String type, String moduleId, String imageUrl, String worksId, String imagetype) {
            this.content = content;
            this.type = type;
            this.moduleId = moduleId;
            this.imageUrl = imageUrl;
            this.worksId = worksId;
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

        public String getWorksId() {
            return worksId;
        }

        public void setWorksId(String worksId) {
            this.worksId = worksId;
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
    public GkWorksDataInfo parseJsonToGkWorksDataInfo(JSONObject json) {
        // Null JSON gives null, so callers must check the result before using it.
        if (json == null) {
            return null;
        }
        GkWorksDataInfo info = new GkWorksDataInfo();
        // optString gives "" for a missing key and text for a number, so every field of the result
        // is non-null, and {"type":1} gives "1".
        info.setContent(json.optString("content"));
        info.setType(json.optString("type"));
        info.setModuleId(json.optString("moduleId"));
        info.setImageUrl(json.optString("imageUrl"));
        info.setWorksId(json.optString("worksId"));
        // The key is the lowercase "imagetype", so JSON that uses "imageType" leaves this field
        // "".
        info.setImagetype(json.optString("imagetype"));
        return info;
    }
}
