/*
 * Defines a counted, stored message for notices from an official account, together with a
 * Serializable bean that holds the 21 fields of such a notice. The message is created through
 * obtain, the String, byte or Parcel constructors, or CREATOR. parseJsonToGkyfDataInfo does not
 * read this message's state. It takes a JSONObject the caller already has and copies every key
 * into a new bean. Twenty of the fields become strings, and msgType is the only one that can stay
 * null after parsing.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Notice of the public service (gkyf) official account: a question, answer, audit or authorisation event of a project.
 * The data travels as JSON in "content"; parseJsonToGkyfDataInfo reads it.
 */
@MessageTag(value = "app:gkyf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkyfOfficialAccountsMessage extends GkContentMessage {

    /**
     * Protected so that obtain can create an empty instance first. Callers elsewhere go through
     * obtain or the public constructors.
     */
    protected GkyfOfficialAccountsMessage() {
    }

    public GkyfOfficialAccountsMessage(String content) {
        super(content);
    }

    public GkyfOfficialAccountsMessage(byte[] data) {
        super(data);
    }

    public GkyfOfficialAccountsMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument becomes the message content unchanged, so the id string is the whole payload.
     */
    public static GkyfOfficialAccountsMessage obtain(String id) {
        GkyfOfficialAccountsMessage msg = new GkyfOfficialAccountsMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android looks up this field by name when it unparcels the message. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array.
     */
    public static final Creator<GkyfOfficialAccountsMessage> CREATOR =
            new Creator<GkyfOfficialAccountsMessage>() {

                @Override
                public GkyfOfficialAccountsMessage createFromParcel(Parcel source) {
                    return new GkyfOfficialAccountsMessage(source);
                }

                @Override
                public GkyfOfficialAccountsMessage[] newArray(int size) {
                    return new GkyfOfficialAccountsMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkyfOfficialAccountsDataBean implements Serializable {
        /**
         * An Integer rather than an int, so "no type given" (null) stays distinct from a real type
         * 0.
         */
        private Integer msgType;
        private String title;
        private String content;
        /**
         * Held as text and never parsed here, so any date format the sender uses passes through
         * unchanged.
         */
        private String time;
        private String projectUid;
        private String projectName;
        private String projectType;
        private String auditSection;
        /**
         * requestNum, answerNum and completion are Strings. A numeric JSON value such as 5 arrives
         * as "5", so callers must parse it before doing arithmetic.
         */
        private String requestNum;
        private String answerNum;
        private String completion;
        private String auditDetailUrl;
        private String requestUid;
        private String requestContent;
        private String requestImage;
        private String parentContent;
        private String fromUserName;
        private String portraitUrl;
        private String authRefuseMsg;
        private String processTaskName;
        private String processTaskEndTime;

        public GkyfOfficialAccountsDataBean() {
        }

        /**
         * The 21 parameters are positional and almost all are Strings. Swapping two of them still
         * compiles, so the order must match the parameter names exactly.
         */
        public GkyfOfficialAccountsDataBean(Integer msgType, String title, String content, String time, String projectUid, String projectName, String projectType, String auditSection, String requestNum, String answerNum, String completion, String auditDetailUrl, String requestUid, String requestContent, String requestImage, String parentContent, String fromUserName, String portraitUrl, String authRefuseMsg, String processTaskName, String processTaskEndTime) {
            this.msgType = msgType;
            this.title = title;
            this.content = content;
            this.time = time;
            this.projectUid = projectUid;
            this.projectName = projectName;
            this.projectType = projectType;
            this.auditSection = auditSection;
            this.requestNum = requestNum;
            this.answerNum = answerNum;
            this.completion = completion;
            this.auditDetailUrl = auditDetailUrl;
            this.requestUid = requestUid;
            this.requestContent = requestContent;
            this.requestImage = requestImage;
            this.parentContent = parentContent;
            this.fromUserName = fromUserName;
            this.portraitUrl = portraitUrl;
            this.authRefuseMsg = authRefuseMsg;
            this.processTaskName = processTaskName;
            this.processTaskEndTime = processTaskEndTime;
        }

        public Integer getMsgType() {
            return msgType;
        }

        public void setMsgType(Integer msgType) {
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

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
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

        public String getRequestContent() {
            return requestContent;
        }

        public void setRequestContent(String requestContent) {
            this.requestContent = requestContent;
        }

        public String getRequestImage() {
            return requestImage;
        }

        public void setRequestImage(String requestImage) {
            this.requestImage = requestImage;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getAuthRefuseMsg() {
            return authRefuseMsg;
        }

        public void setAuthRefuseMsg(String authRefuseMsg) {
            this.authRefuseMsg = authRefuseMsg;
        }

        public String getProcessTaskName() {
            return processTaskName;
        }

        public void setProcessTaskName(String processTaskName) {
            this.processTaskName = processTaskName;
        }

        public String getProcessTaskEndTime() {
            return processTaskEndTime;
        }

        public void setProcessTaskEndTime(String processTaskEndTime) {
            this.processTaskEndTime = processTaskEndTime;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public GkyfOfficialAccountsDataBean parseJsonToGkyfDataInfo(JSONObject json) {
        // A null argument gives null instead of an empty bean, and callers must check for it.
        if (json == null) {
            return null;
        }
        // The bean starts with every field null. After the steps below, every field except msgType
        // holds a non-null string.
        GkyfOfficialAccountsDataBean info = new GkyfOfficialAccountsDataBean();
        // If the key is missing or holds JSON null, msgType becomes null. Otherwise optInt
        // converts the value: {"msgType":3} and {"msgType":"3"} both give 3, but {"msgType":"abc"}
        // gives 0 because optInt falls back to 0.
        info.setMsgType(json.has("msgType") && !json.isNull("msgType") ? Integer.valueOf(json.optInt("msgType")) : null);
        // optString returns "" when the key is missing and the text form for non-string values, so
        // a numeric title 12 becomes "12".
        info.setTitle(json.optString("title"));
        info.setContent(json.optString("content"));
        info.setTime(json.optString("time"));
        info.setProjectUid(json.optString("projectUid"));
        info.setProjectName(json.optString("projectName"));
        info.setProjectType(json.optString("projectType"));
        info.setAuditSection(json.optString("auditSection"));
        // Counts are read as text as well: {"requestNum":7} gives "7", and a missing key gives "".
        info.setRequestNum(json.optString("requestNum"));
        info.setAnswerNum(json.optString("answerNum"));
        info.setCompletion(json.optString("completion"));
        // The URL is copied as given, with no check of its form.
        info.setAuditDetailUrl(json.optString("auditDetailUrl"));
        info.setRequestUid(json.optString("requestUid"));
        info.setRequestContent(json.optString("requestContent"));
        info.setRequestImage(json.optString("requestImage"));
        info.setParentContent(json.optString("parentContent"));
        info.setFromUserName(json.optString("fromUserName"));
        info.setPortraitUrl(json.optString("portraitUrl"));
        info.setAuthRefuseMsg(json.optString("authRefuseMsg"));
        info.setProcessTaskName(json.optString("processTaskName"));
        info.setProcessTaskEndTime(json.optString("processTaskEndTime"));
        // All 21 fields have been set from the same JSONObject, and the argument is not changed.
        return info;
    }
}
