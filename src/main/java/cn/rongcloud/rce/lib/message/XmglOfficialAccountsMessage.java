/*
 * Defines a RongCloud message content type, registered under the tag "app:project", that carries
 * one text string plus the base class's extra, user, mention and burn-after-read fields. encode
 * writes these fields as UTF-8 JSON, and the byte[] constructor reads the same keys back.
 * writeToParcel and the Parcel constructor move the same fields between processes, and both depend
 * on one shared field order. parseJsonToGkyfDataInfo is separate from that path: it builds the
 * nested Parcelable data bean from another JSON object, and returns null unless msgType and
 * projectName are both non-empty.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:project", flag = 3)
public class XmglOfficialAccountsMessage extends MessageContent {

    private static final String TAG = "XmglOfficialAccounts";
    /**
     * The message text. It is written under the JSON key "content" and is the only word offered
     * for search.
     */
    private String content;

    /**
     * Rebuilds messages through the Parcel constructor, so its read order is tied to the write
     * order in writeToParcel.
     */
    public static final Creator<XmglOfficialAccountsMessage> CREATOR = new Creator<XmglOfficialAccountsMessage>() {
        @Override
        public XmglOfficialAccountsMessage createFromParcel(Parcel in) {
            return new XmglOfficialAccountsMessage(in);
        }

        @Override
        public XmglOfficialAccountsMessage[] newArray(int size) {
            return new XmglOfficialAccountsMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject rc7Content = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.getContent())) {
                rc7Content.put("content", this.getContent());
            }
            if (!TextUtils.isEmpty(this.getExtra())) {
                rc7Content.put("extra", this.getExtra());
            }
            if (getJSONUserInfo() != null)
                rc7Content.putOpt("user", this.getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                rc7Content.putOpt("mentionedInfo", this.getJsonMentionInfo());
            rc7Content.put("isBurnAfterRead", this.isDestruct());
            rc7Content.put("burnDuration", this.getDestructTime());

        } catch (JSONException e) {
            RLog.e("GkyfOfficialAccountsMessage", "JSONException " + e.getMessage());
        }

        try {
            return rc7Content.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("GkyfOfficialAccountsMessage", "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * No-arg constructor used by obtain. It leaves every field at its base default.
     */
    protected XmglOfficialAccountsMessage() {
    }

    /**
     * Factory that sets only content; extra, user, mention and burn settings stay unset.
     */
    public static XmglOfficialAccountsMessage obtain(String content) {
        XmglOfficialAccountsMessage model = new XmglOfficialAccountsMessage();
        model.setContent(content);
        return model;
    }

    /**
     * Decoding counterpart of encode, reading the same keys. Null data or a failed UTF-8
     * conversion is logged and leaves the message empty. Each key is applied only if present. A
     * JSONException stops parsing where it happens: if "user" is not an object, content and extra
     * are already set but mention and burn fields stay unset.
     */
    public XmglOfficialAccountsMessage(byte[] data) {
        if (data == null) {
            RLog.e("XmglOfficialAccountsMessage", "data is null ");
            return;
        }
        String jsonStr = null;

        try {
            // Payloads of 40960 bytes or more are only logged, not rejected; decoding continues.
            if (data.length >= 40960) {
                RLog.e("XmglOfficialAccountsMessage", "XmglMessage length is larger than 40KB, length :" + data.length);
            }

            jsonStr = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            RLog.e("XmglOfficialAccountsMessage", "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e("XmglOfficialAccountsMessage", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            // getBoolean and getLong throw when the value cannot be converted, and the catch below
            // ends parsing there.
            if (jsonObj.has("isBurnAfterRead"))
                this.setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            if (jsonObj.has("burnDuration"))
                this.setDestructTime(jsonObj.getLong("burnDuration"));
        } catch (JSONException e) {
            RLog.e("XmglOfficialAccountsMessage", "JSONException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, this.getExtra());
        ParcelUtils.writeToParcel(out, this.content);
        ParcelUtils.writeToParcel(out, this.getUserInfo());
        ParcelUtils.writeToParcel(out, this.getMentionedInfo());
        ParcelUtils.writeToParcel(out, this.isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(out, this.getDestructTime());
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    public XmglOfficialAccountsMessage(Parcel in) {
        this.setExtra(ParcelUtils.readFromParcel(in));
        this.setContent((String) ParcelUtils.readFromParcel(in));
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        // Only 1 maps back to true, matching the 1/0 written in writeToParcel.
        this.setDestruct(ParcelUtils.readIntFromParcel(in).intValue() == 1);
        this.setDestructTime(ParcelUtils.readLongFromParcel(in).longValue());
    }

    @Override
    public String toString() {
        return "XmglOfficialAccountsMessage{" + "content='" + content + '\'' + '}';
    }

    /**
     * Same effect as obtain: only content is set.
     */
    public XmglOfficialAccountsMessage(String content) {
        this.setContent(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> wordList = new ArrayList<>();
        wordList.add(content);
        return wordList;
    }

    /**
     * 解析JsonObject
     *
     * @param jsonObj
     */
    public XmglOfficialAccountsMessageDataBean parseJsonToGkyfDataInfo(JSONObject jsonObj) {
        // Works only on the passed object and never reads this message's fields. Each of the
        // twelve keys defaults to an empty string when missing. For example,
        // {"msgType":"2","projectName":"A"} gives a bean with those two values and the rest empty,
        // while {"msgType":"2"} gives null.
        XmglOfficialAccountsMessageDataBean dataBean;
        String projectType = jsonObj.optString("projectType");
        String projectName = jsonObj.optString("projectName");
        String projectUid = jsonObj.optString("projectUid");
        String time = jsonObj.optString("time");
        String content = jsonObj.optString("content");
        String taskUid = jsonObj.optString("taskUid");
        String taskName = jsonObj.optString("taskName");
        String normalTask = jsonObj.optString("normalTask");
        String delayTask = jsonObj.optString("delayTask");
        String fromUserName = jsonObj.optString("fromUserName");
        String portraitUrl = jsonObj.optString("portraitUrl");

        String msgType = jsonObj.optString("msgType");


        if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(projectName)) {
            // Arguments follow the constructor's order, projectName before projectType, not the
            // order the keys were read.
            dataBean = new XmglOfficialAccountsMessageDataBean(projectName, projectType, projectUid, time, content, taskUid, taskName, normalTask, delayTask, fromUserName, portraitUrl, msgType);
            return dataBean;
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable holder of twelve project and task strings. The field defaults (empty strings,
     * msgType "1") apply only in code paths that skip the public constructor, which overwrites all
     * twelve.
     */
    public static class XmglOfficialAccountsMessageDataBean implements Parcelable {

        private String projectName = "";
        private String projectType = "";
        private String projectUid = "";
        private String time = "";
        private String content = "";
        private String taskUid = "";
        private String taskName = "";
        private String normalTask = "";
        private String delayTask = "";
        private String fromUserName = "";
        private String portraitUrl = "";
        private String msgType = "1";


        public XmglOfficialAccountsMessageDataBean(String projectName, String projectType, String projectUid, String time, String content, String taskUid, String taskName, String normalTask, String delayTask, String fromUserName, String portraitUrl, String msgType) {
            this.projectName = projectName;
            this.projectType = projectType;
            this.projectUid = projectUid;
            this.time = time;
            this.content = content;
            this.taskUid = taskUid;
            this.taskName = taskName;
            this.normalTask = normalTask;
            this.delayTask = delayTask;
            this.fromUserName = fromUserName;
            this.portraitUrl = portraitUrl;
            this.msgType = msgType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectName);
            dest.writeString(projectType);
            dest.writeString(projectUid);
            dest.writeString(time);
            dest.writeString(content);
            dest.writeString(taskUid);
            dest.writeString(taskName);
            dest.writeString(normalTask);
            dest.writeString(delayTask);
            dest.writeString(fromUserName);
            dest.writeString(portraitUrl);
            dest.writeString(msgType);
        }

        /**
         * Must read in the same order writeToParcel wrote; adding a field means adding it at the
         * same spot in both.
         */
        protected XmglOfficialAccountsMessageDataBean(Parcel in) {
            projectName = in.readString();
            projectType = in.readString();
            projectUid = in.readString();
            time = in.readString();
            content = in.readString();
            taskUid = in.readString();
            taskName = in.readString();
            normalTask = in.readString();
            delayTask = in.readString();
            fromUserName = in.readString();
            portraitUrl = in.readString();
            msgType = in.readString();

        }

        /**
         * Creates beans through the Parcel constructor, so parcelled beans go through the shared
         * field order.
         */
        public static final Creator<XmglOfficialAccountsMessageDataBean> CREATOR = new Creator<XmglOfficialAccountsMessageDataBean>() {
            @Override
            public XmglOfficialAccountsMessageDataBean createFromParcel(Parcel in) {
                return new XmglOfficialAccountsMessageDataBean(in);
            }

            @Override
            public XmglOfficialAccountsMessageDataBean[] newArray(int size) {
                return new XmglOfficialAccountsMessageDataBean[size];
            }
        };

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

        public String getProjectUid() {
            return projectUid;
        }

        public void setProjectUid(String projectUid) {
            this.projectUid = projectUid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTaskUid() {
            return taskUid;
        }

        public void setTaskUid(String taskUid) {
            this.taskUid = taskUid;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getNormalTask() {
            return normalTask;
        }

        public void setNormalTask(String normalTask) {
            this.normalTask = normalTask;
        }

        public String getDelayTask() {
            return delayTask;
        }

        public void setDelayTask(String delayTask) {
            this.delayTask = delayTask;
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

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

    }

}
