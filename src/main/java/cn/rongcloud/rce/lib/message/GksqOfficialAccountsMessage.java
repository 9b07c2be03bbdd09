/*
 * Carries a community notice as one content string and turns that content into a
 * GksqOfficialAccountsDataBean once the caller has parsed it into a JSONObject. obtain wraps a
 * string that is already built, and the string, byte and Parcel constructors pass their input to
 * GkContentMessage. The parser is an instance method, but it reads only its argument and ignores
 * this message's own content. The MessageTag flags make the library store the message and count it
 * as unread, so each notice remains in the conversation history.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Notice of the community (gksq) official account: a question, answer or audit event of a project.
 * The data travels as JSON in "content"; parseJsonToGksqDataInfo reads it.
 */
@MessageTag(value = "app:gksq", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GksqOfficialAccountsMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after construction, so an instance made this
     * way is never left without content.
     */
    protected GksqOfficialAccountsMessage() {
    }

    public GksqOfficialAccountsMessage(String content) {
        super(content);
    }

    public GksqOfficialAccountsMessage(byte[] data) {
        super(data);
    }

    public GksqOfficialAccountsMessage(Parcel in) {
        super(in);
    }

    /**
     * Whatever the parameter's name, the argument is stored unchanged as the content;
     * parseJsonToGksqDataInfo later reads its keys from that text once it has been parsed into a
     * JSONObject.
     */
    public static GksqOfficialAccountsMessage obtain(String id) {
        GksqOfficialAccountsMessage msg = new GksqOfficialAccountsMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel through the Parcel
     * constructor; newArray supplies typed arrays.
     */
    public static final Creator<GksqOfficialAccountsMessage> CREATOR =
            new Creator<GksqOfficialAccountsMessage>() {

                @Override
                public GksqOfficialAccountsMessage createFromParcel(Parcel source) {
                    return new GksqOfficialAccountsMessage(source);
                }

                @Override
                public GksqOfficialAccountsMessage[] newArray(int size) {
                    return new GksqOfficialAccountsMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GksqOfficialAccountsDataBean implements Serializable {
        /**
         * Every one of the twelve fields is a String, including msgType and the counts requestNum,
         * answerNum and completion, so numbers arrive as text and none is range-checked.
         */
        private String msgType;
        private String title;
        private String content;
        private String time;
        private String projectUid;
        private String projectName;
        private String auditSection;
        private String requestNum;
        private String answerNum;
        private String completion;
        private String auditDetailUrl;
        private String requestUid;

        public GksqOfficialAccountsDataBean() {
        }

        /**
         * All twelve parameters are Strings bound by position, so swapping two of them, such as
         * requestNum and answerNum, still compiles but silently stores the values in the wrong
         * fields.
         */
        public GksqOfficialAccountsDataBean(String msgType, String title, String content, String time, String projectUid, String projectName, String auditSection, String requestNum, String answerNum, String completion, String auditDetailUrl, String requestUid) {
            this.msgType = msgType;
            this.title = title;
            this.content = content;
            this.time = time;
            this.projectUid = projectUid;
            this.projectName = projectName;
            this.auditSection = auditSection;
            this.requestNum = requestNum;
            this.answerNum = answerNum;
            this.completion = completion;
            this.auditDetailUrl = auditDetailUrl;
            this.requestUid = requestUid;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getProjectUid() {
            return projectUid;
        }

        public void setProjectUid(String projectUid) {
            this.projectUid = projectUid;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getAuditSection() {
            return auditSection;
        }

        public void setAuditSection(String auditSection) {
            this.auditSection = auditSection;
        }

        public String getRequestNum() {
            return requestNum;
        }

        public void setRequestNum(String requestNum) {
            this.requestNum = requestNum;
        }

        public String getAnswerNum() {
            return answerNum;
        }

        public void setAnswerNum(String answerNum) {
            this.answerNum = answerNum;
        }

        public String getCompletion() {
            return completion;
        }

        public void setCompletion(String completion) {
            this.completion = completion;
        }

        public String getAuditDetailUrl() {
            return auditDetailUrl;
        }

        public void setAuditDetailUrl(String auditDetailUrl) {
            this.auditDetailUrl = auditDetailUrl;
        }

        public String getRequestUid() {
            return requestUid;
        }

        public void setRequestUid(String requestUid) {
            this.requestUid = requestUid;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GksqOfficialAccountsDataBean parseJsonToGksqDataInfo(JSONObject json) {
        // Null JSON gives null rather than an empty bean, so callers must check the result before
        // using it.
        if (json == null) {
            return null;
        }
        GksqOfficialAccountsDataBean info = new GksqOfficialAccountsDataBean();
        // optString gives "" for a missing key, so every field of the result is non-null, and
        // msgType is compared as text: {"msgType":2} gives "2".
        info.setMsgType(json.optString("msgType"));
        info.setTitle(json.optString("title"));
        info.setContent(json.optString("content"));
        info.setTime(json.optString("time"));
        info.setProjectUid(json.optString("projectUid"));
        info.setProjectName(json.optString("projectName"));
        info.setAuditSection(json.optString("auditSection"));
        // Counts arrive as text: {"requestNum":3,"answerNum":0} gives "3" and "0", and a missing
        // count gives "", which a caller must handle before converting it to a number.
        info.setRequestNum(json.optString("requestNum"));
        info.setAnswerNum(json.optString("answerNum"));
        info.setCompletion(json.optString("completion"));
        // A missing URL becomes "" rather than null, so a caller that checks only for null treats
        // the absent link as present.
        info.setAuditDetailUrl(json.optString("auditDetailUrl"));
        info.setRequestUid(json.optString("requestUid"));
        return info;
    }
}
