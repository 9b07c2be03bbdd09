/*
 * Carries a website notice as one content string and turns that content into a GkWebsiteDataBean
 * once the caller has parsed it into a JSONObject. obtain wraps a string that is already built,
 * and the other constructors pass their input to GkContentMessage. The parser is an instance
 * method but reads only its argument. The MessageTag flags make the library store the message and
 * count it as unread.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Notice of the website official account: a title, text, time and detail page of a project.
 * The data travels as JSON in "content"; parseToGkWebsiteData reads it.
 */
@MessageTag(value = "app:gkWebsite", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkWebsiteMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after construction.
     */
    protected GkWebsiteMessage() {
    }

    public GkWebsiteMessage(String content) {
        super(content);
    }

    public GkWebsiteMessage(byte[] data) {
        super(data);
    }

    public GkWebsiteMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called.
     */
    public static GkWebsiteMessage obtain(String id) {
        GkWebsiteMessage msg = new GkWebsiteMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkWebsiteMessage> CREATOR =
            new Creator<GkWebsiteMessage>() {

                @Override
                public GkWebsiteMessage createFromParcel(Parcel source) {
                    return new GkWebsiteMessage(source);
                }

                @Override
                public GkWebsiteMessage[] newArray(int size) {
                    return new GkWebsiteMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkWebsiteDataBean implements Serializable {
        /**
         * An Integer, not an int, so the case where the type is missing can be held as null and
         * told apart from a real value.
         */
        private Integer msgType;
        private String content;
        private String time;
        private String projectName;
        private String auditDetailUrl;

        public GkWebsiteDataBean() {
        }

        public GkWebsiteDataBean(Integer msgType, String content, String time, String projectName, String auditDetailUrl) {
            this.msgType = msgType;
            this.content = content;
            this.time = time;
            this.projectName = projectName;
            this.auditDetailUrl = auditDetailUrl;
        }

        public Integer getMsgType() {
            return msgType;
        }

        public void setMsgType(Integer msgType) {
            this.msgType = msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getAuditDetailUrl() {
            return auditDetailUrl;
        }

        public void setAuditDetailUrl(String auditDetailUrl) {
            this.auditDetailUrl = auditDetailUrl;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GkWebsiteDataBean parseToGkWebsiteData(JSONObject json) {
        // Null JSON gives null, so callers must check the result before using it.
        if (json == null) {
            return null;
        }
        GkWebsiteDataBean info = new GkWebsiteDataBean();
        // A missing key or a JSON null gives null instead of 0; otherwise optInt converts the
        // value: {"msgType":2} gives 2, {"msgType":"3"} gives 3, and {} gives null.
        info.setMsgType(json.has("msgType") && !json.isNull("msgType") ? Integer.valueOf(json.optInt("msgType")) : null);
        // The text fields use optString, so unlike msgType they become "" instead of null when the
        // key is missing.
        info.setContent(json.optString("content"));
        info.setTime(json.optString("time"));
        info.setProjectName(json.optString("projectName"));
        info.setAuditDetailUrl(json.optString("auditDetailUrl"));
        return info;
    }
}
