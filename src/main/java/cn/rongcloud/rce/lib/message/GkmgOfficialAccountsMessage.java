/*
 * Defines a message type whose payload is a text content string plus the extra, sender, mention
 * and burn-after-read fields inherited from MessageContent. It moves between three forms: JSON
 * bytes through encode and the byte[] constructor, Android Parcels through writeToParcel and the
 * Parcel constructor, and a plain object through obtain or the String constructor. The JSON pair
 * must agree on key names and the Parcel pair on field order, so a writer and its matching reader
 * must change together. A nested Parcelable bean holds thirteen string fields, which
 * parseJsonToGkmgDataInfo builds from a JSON object; it rejects objects that lack a message type
 * or a project name.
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

/**
 * The tag value names this message type in encoded traffic, and the two flags mark each message as
 * both persisted and counted.
 */
@MessageTag(value = "app:gkmg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkmgOfficialAccountsMessage extends MessageContent {

    private static final String TAG = "GkmgOfficialAccounts";

    /**
     * 消息内容
     */
    private String content;

    /**
     * 构造函数
     *
     * @param in 初始化传入的 Parcel
     */
    public GkmgOfficialAccountsMessage(Parcel in) {

        // Reads in exactly the order writeToParcel writes: extra, content, user, mentions,
        // destruct flag, destruct time. Reordering either side shifts every later value into the
        // wrong field.
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));

        // The flag travels as an int, so only the value 1 restores true and any other value gives
        // false.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    /**
     * Leaves every field at its default; obtain fills in content afterwards.
     */
    protected GkmgOfficialAccountsMessage() {
    }

    /**
     * GkmgMessage 构造方法
     *
     * @param content 文本内容
     * @return 新的消息对象
     */
    public static GkmgOfficialAccountsMessage obtain(String content) {

        GkmgOfficialAccountsMessage model = new GkmgOfficialAccountsMessage();
        model.setContent(content);
        return model;
    }


    /**
     * 将消息内容格式化为json
     *
     * @return UTF-8 编码的 json 字节，编码失败时为 null
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();

        // A JSONException leaves the object with whatever keys were added before it, and the code
        // still goes on to serialize that partial object below.
        try {
            // Empty or null content is left out rather than written as an empty key, so decoding
            // such bytes leaves content null.
            if (!TextUtils.isEmpty(getContent())) {
                json.put("content", getContent());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                json.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // The burn fields are written on every successful pass, even when destruct is off, so
            // decoding restores both of them explicitly.
            json.put("isBurnAfterRead", isDestruct());
            json.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            RLog.e("GkmgOfficialAccountsMessage", "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is
            // reached only if that guarantee fails.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("GkmgOfficialAccountsMessage", "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * 将消息内容解析为对象
     *
     * @param data UTF-8 编码的 json 字节
     */
    public GkmgOfficialAccountsMessage(byte[] data) {
        // Null input leaves the message with all default fields instead of throwing.
        if (data == null) {
            RLog.e("GkmgOfficialAccountsMessage", "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            // This check only logs. 1024 * 40 is 40960 bytes, and a 50,000-byte payload still logs
            // and is then decoded in full.
            if (data.length >= 1024 * 40) {
                RLog.e("GkmgOfficialAccountsMessage", "GkmgMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("GkmgOfficialAccountsMessage", "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e("GkmgOfficialAccountsMessage", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is applied only when present, so absent keys keep the defaults from
            // construction.
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                // getJSONObject throws if user is present but is not an object. The catch below
                // then stops parsing, so keys handled earlier stay applied and later ones, such as
                // the burn fields, stay unset.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e("GkmgOfficialAccountsMessage", "JSONException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable 对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are among the written values.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());

        // The boolean is sent as 1 or 0 because the Parcel constructor reads an int and compares
        // it with 1.
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * 从 Parcel 中重建消息对象。
     */
    public static final Parcelable.Creator<GkmgOfficialAccountsMessage> CREATOR =
            new Parcelable.Creator<GkmgOfficialAccountsMessage>() {

                @Override
                public GkmgOfficialAccountsMessage createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, so any change to the field order must
                    // be made there and in writeToParcel together.
                    return new GkmgOfficialAccountsMessage(source);
                }

                @Override
                public GkmgOfficialAccountsMessage[] newArray(int size) {
                    return new GkmgOfficialAccountsMessage[size];
                }
            };

    @Override
    public String toString() {
        // Only content appears here; extra, user, mention and burn fields are left out of the
        // text.
        return "GkmgOfficialAccountsMessage{" + "content='" + content + '\'' + '}';
    }

    /**
     * GkmgOfficialAccountsMessage 构造函数
     *
     * @param content 文本内容
     */
    public GkmgOfficialAccountsMessage(String content) {
        // Gives the same result as obtain(content), but through a public constructor.
        setContent(content);
    }

    /**
     * 获取消息内容
     *
     * @return 返回消息内容。
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取用于搜索的关键词。
     *
     * @return 只含消息内容的列表。
     */
    @Override
    public List<String> getSearchableWord() {
        // Always a one-element list; when content is null, that element is null.
        List<String> wordList = new ArrayList<>();
        wordList.add(content);
        return wordList;
    }

    /**
     * Reads thirteen keys with optString, which yields an empty string for a missing key, so no
     * bean field ends up null. Returns null when msgType or projectName is empty: {"msgType":"2"}
     * alone gives null, while adding "projectName":"A" gives a bean whose other eleven fields are
     * empty. The local content shadows the message field, which this method leaves unchanged.
     */
    public GkmgOfficialAccountsDataBean parseJsonToGkmgDataInfo(JSONObject jsonObj) {
        String projectUid = jsonObj.optString("projectUid");
        String requestUid = jsonObj.optString("requestUid");
        String projectName = jsonObj.optString("projectName");
        String auditSection = jsonObj.optString("auditSection");
        String requestNum = jsonObj.optString("requestNum");
        String answerNum = jsonObj.optString("answerNum");
        String completion = jsonObj.optString("completion");
        String auditType = jsonObj.optString("auditType");
        String time = jsonObj.optString("time");
        String msgType = jsonObj.optString("msgType");
        String content = jsonObj.optString("content");
        String auditDetailUrl = jsonObj.optString("auditDetailUrl");
        String title = jsonObj.optString("title");

        if (TextUtils.isEmpty(msgType) || TextUtils.isEmpty(projectName)) {
            return null;
        }

        // The arguments follow the constructor's order, which puts requestUid after auditDetailUrl
        // rather than next to projectUid as in the reads above.
        return new GkmgOfficialAccountsDataBean(projectUid, projectName, auditSection, requestNum, answerNum,
                completion, auditType, time, msgType, content, auditDetailUrl,requestUid, title);
    }

    /**
     * Holds one parsed record; its Parcel form is thirteen strings in field declaration order.
     */
    public static class GkmgOfficialAccountsDataBean implements Parcelable {
        private String projectUid;
        private String projectName;
        private String auditSection;
        private String requestNum;
        private String answerNum;
        private String completion;
        private String auditType;
        private String time;
        private String msgType;
        private String content;
        private String auditDetailUrl;
        private String requestUid;
        private String title;

        public GkmgOfficialAccountsDataBean(String projectUid, String projectName, String auditSection, String requestNum,
                                            String answerNum, String completion, String auditType, String time,
                                            String msgType, String content, String auditDetailUrl, String requestUid
        ,String title) {
            this.projectUid = projectUid;
            this.projectName = projectName;
            this.auditSection = auditSection;
            this.requestNum = requestNum;
            this.answerNum = answerNum;
            this.completion = completion;
            this.auditType = auditType;
            this.time = time;
            this.msgType = msgType;
            this.content = content;
            this.auditDetailUrl = auditDetailUrl;
            this.requestUid = requestUid;
            this.title = title;
        }

        /**
         * Must read in the same order writeToParcel writes. A field written as null by writeString
         * comes back null here.
         */
        protected GkmgOfficialAccountsDataBean(Parcel in) {
            projectUid = in.readString();
            projectName = in.readString();
            auditSection = in.readString();
            requestNum = in.readString();
            answerNum = in.readString();
            completion = in.readString();
            auditType = in.readString();
            time = in.readString();
            msgType = in.readString();
            content = in.readString();
            auditDetailUrl = in.readString();
            requestUid = in.readString();
            title = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero reports that there are no file descriptors among the thirteen strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectUid);
            dest.writeString(projectName);
            dest.writeString(auditSection);
            dest.writeString(requestNum);
            dest.writeString(answerNum);
            dest.writeString(completion);
            dest.writeString(auditType);
            dest.writeString(time);
            dest.writeString(msgType);
            dest.writeString(content);
            dest.writeString(auditDetailUrl);
            dest.writeString(requestUid);
            dest.writeString(title);
        }

        /**
         * Parcelable requires this field so that the bean can be rebuilt from a Parcel through the
         * protected constructor.
         */
        public static final Creator<GkmgOfficialAccountsDataBean> CREATOR = new Creator<GkmgOfficialAccountsDataBean>() {
            @Override
            public GkmgOfficialAccountsDataBean createFromParcel(Parcel in) {
                return new GkmgOfficialAccountsDataBean(in);
            }

            @Override
            public GkmgOfficialAccountsDataBean[] newArray(int size) {
                return new GkmgOfficialAccountsDataBean[size];
            }
        };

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

        public String getAuditType() {
            return auditType;
        }

        public void setAuditType(String auditType) {
            this.auditType = auditType;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getMsgType() {
            return msgType;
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
}
