/*
 * Carries the handling notice as one text, stored and counted as unread; the base class does all
 * encoding, decoding and parcelling. Unlike the billing message's static parser, parseJsonToBean
 * here is an instance method. It ignores this message's own content and reads only the JSONObject
 * it is given, so the caller parses the text first.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Notice of the handling of a matter (conference): its text, type and time handled.
 * The data travels as JSON in "content"; parseJsonToBean reads it.
 */
@MessageTag(value = "app:GkConfMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkConfMessage extends GkContentMessage {

    protected GkConfMessage() {
    }

    public GkConfMessage(String content) {
        super(content);
    }

    public GkConfMessage(byte[] data) {
        super(data);
    }

    public GkConfMessage(Parcel in) {
        super(in);
    }

    /**
     * The string passed in is stored as the content unchanged, whatever its form.
     */
    public static GkConfMessage obtain(String id) {
        GkConfMessage msg = new GkConfMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Parcel reads go through the base constructor, which expects the order the base writeToParcel
     * used.
     */
    public static final Creator<GkConfMessage> CREATOR =
            new Creator<GkConfMessage>() {

                @Override
                public GkConfMessage createFromParcel(Parcel source) {
                    return new GkConfMessage(source);
                }

                @Override
                public GkConfMessage[] newArray(int size) {
                    return new GkConfMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkConfInfo implements Serializable {
        private String content;
        /**
         * Read with optInt, so a missing or non-numeric type becomes 0, which callers cannot tell
         * apart from a real 0.
         */
        private int type;
        private String handleTime;

        public GkConfInfo() {
        }

        public GkConfInfo(String content, int type, String handleTime) {
            this.content = content;
            this.type = type;
            this.handleTime = handleTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GkConfInfo parseJsonToBean(JSONObject json) {
        // A null object gives null, not an empty info.
        if (json == null) {
            return null;
        }
        // For {"content":"done","type":1}, this yields content "done", type 1 and handleTime "".
        GkConfInfo info = new GkConfInfo();
        info.setContent(json.optString("content"));
        info.setType(json.optInt("type"));
        info.setHandleTime(json.optString("handleTime"));
        return info;
    }
}
