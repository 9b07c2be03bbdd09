/*
 * Carries a meeting invitation as one content string and turns that content into a
 * GkMeetingNtyInfo once the caller has parsed it into a JSONObject. obtain wraps a string the
 * caller has already built. The string, byte and Parcel constructors hand their input to
 * GkContentMessage. The MessageTag flags make the library store the message and count it as
 * unread.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Invitation to a video meeting shared into a chat: title, subject, start time, number, password, id and duration.
 * The data travels as JSON in "content"; parseJsonToBean reads it.
 */
@MessageTag(value = "app:GkMeetingNtyMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkMeetingNtyMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after construction.
     */
    protected GkMeetingNtyMessage() {
    }

    public GkMeetingNtyMessage(String content) {
        super(content);
    }

    public GkMeetingNtyMessage(byte[] data) {
        super(data);
    }

    public GkMeetingNtyMessage(Parcel in) {
        super(in);
    }

    /**
     * Whatever the parameter's name, the argument is stored unchanged as the content, and
     * parseJsonToBean later reads its keys from that text.
     */
    public static GkMeetingNtyMessage obtain(String id) {
        GkMeetingNtyMessage msg = new GkMeetingNtyMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel; newArray supplies
     * typed arrays.
     */
    public static final Creator<GkMeetingNtyMessage> CREATOR =
            new Creator<GkMeetingNtyMessage>() {

                @Override
                public GkMeetingNtyMessage createFromParcel(Parcel source) {
                    return new GkMeetingNtyMessage(source);
                }

                @Override
                public GkMeetingNtyMessage[] newArray(int size) {
                    return new GkMeetingNtyMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkMeetingNtyInfo implements Serializable {
        /**
         * Every field is a String, including the time, number and duration, so none of their
         * formats is checked or converted here.
         */
        private String title;
        private String subject;
        private String time;
        private String meetingNumber;
        private String password;
        private String meetingId;
        private String duration;

        /**
         * Used by parseJsonToBean, which then sets each field through its setter.
         */
        public GkMeetingNtyInfo() {
        }

        /**
         * All seven parameters are Strings and are bound by position, so swapping two of them
         * still compiles but stores the values in the wrong fields.
         */
        public GkMeetingNtyInfo(String title, String subject, String time, String meetingNumber, String password, String meetingId, String duration) {
            this.title = title;
            this.subject = subject;
            this.time = time;
            this.meetingNumber = meetingNumber;
            this.password = password;
            this.meetingId = meetingId;
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public void setMeetingNumber(String meetingNumber) {
            this.meetingNumber = meetingNumber;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GkMeetingNtyInfo parseJsonToBean(JSONObject json) {
        // Reads only its argument and not this message's own content; null JSON returns null, not
        // an empty info, so callers must check the result.
        if (json == null) {
            return null;
        }
        GkMeetingNtyInfo info = new GkMeetingNtyInfo();
        // optString returns "" for a missing key and text for a number, so {"duration":60} gives
        // "60" and no field of the result is null.
        info.setTitle(json.optString("title"));
        info.setSubject(json.optString("subject"));
        info.setTime(json.optString("time"));
        info.setMeetingNumber(json.optString("meetingNumber"));
        info.setPassword(json.optString("password"));
        info.setMeetingId(json.optString("meetingId"));
        info.setDuration(json.optString("duration"));
        return info;
    }
}
