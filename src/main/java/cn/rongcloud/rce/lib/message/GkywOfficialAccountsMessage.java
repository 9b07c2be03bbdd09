/*
 * Defines a stored, counted chat message of type "app:gkyw" that carries a text content plus the
 * standard extra, user, mention and burn-after-read fields, and a nested Parcelable bean of
 * project audit fields. The message moves two ways: encode writes a UTF-8 JSON object that the
 * byte[] constructor reads back, and writeToParcel with the Parcel constructor copy the same
 * fields through an Android Parcel in one fixed order. parseJsonToGkywDataInfo builds the nested
 * bean from a separate JSON object and never changes the message's own fields. Decode failures are
 * logged, and any field not yet read stays at its default instead of an exception reaching the
 * caller.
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

@MessageTag(value = "app:gkyw", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class GkywOfficialAccountsMessage extends MessageContent {
    private static final String TAG = "GkywOfficialAccounts";

    /**
     * The only field this class adds. Extra, user, mention and burn-after-read state live in the
     * MessageContent base and are reached through its getters and setters.
     */
    private String content;


    public static final Creator<GkywOfficialAccountsMessage> CREATOR = new Creator<GkywOfficialAccountsMessage>() {
        @Override
        public GkywOfficialAccountsMessage createFromParcel(Parcel source) {
            return new GkywOfficialAccountsMessage(source);
        }

        @Override
        public GkywOfficialAccountsMessage[] newArray(int size) {
            return new GkywOfficialAccountsMessage[size];
        }
    };

    /**
     * Each key is optional on the wire. Content and extra are written only when non-empty, and
     * user and mentionedInfo only when the inherited JSON helpers return non-null. The two burn
     * keys are written every time.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getContent()))
                jsonObj.put("content", getContent());

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if(getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());

            // If any put throws, the catch skips the remaining puts but still serializes what was
            // built so far. So a failure here yields a partial object rather than null.
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            RLog.e("GkywOfficialAccountsMessage", "JSONException " + e.getMessage());
        }
        try {
            // The bytes are UTF-8, which the byte[] constructor also uses to decode. Null is
            // returned only when that charset is unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("GkywOfficialAccountsMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    protected GkywOfficialAccountsMessage() {
    }

    /**
     * Sets only the content, so extra, user, mention and burn state keep their base-class
     * defaults.
     */
    public static GkywOfficialAccountsMessage obtain(String content) {
        GkywOfficialAccountsMessage afficialAccountsMessage = new GkywOfficialAccountsMessage();
        afficialAccountsMessage.setContent(content);
        return afficialAccountsMessage;
    }

    /**
     * Mirrors encode. A key is applied only when present, so a payload of just {"content":"hi"}
     * leaves the other fields at their defaults.
     */
    public GkywOfficialAccountsMessage(byte[] data) {
        if (data == null) {
            RLog.e("GkywOfficialAccountsMessage", "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            // 1024 * 40 = 40960. A payload of that many bytes or more is only logged and is still
            // decoded in full.
            if (data.length >= 1024 * 40) {
                RLog.e("GkywOfficialAccountsMessage", "GkywMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("GkywOfficialAccountsMessage", "UnsupportedEncodingException ", e);
        }


        // Reached when the UTF-8 decode failed. The message is then left with every field at its
        // default.
        if (jsonStr == null) {
            RLog.e("GkywOfficialAccountsMessage", "jsonStr is null ");
            return;
        }


        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));

            if (jsonObj.has("extra"))
                this.setExtra(jsonObj.optString("extra"));

            // getJSONObject throws when "user" is not an object. The catch then skips
            // mentionedInfo and both burn keys, leaving them at their defaults even if they are
            // present.
            if (jsonObj.has("user"))
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if(jsonObj.has("mentionedInfo"))
                this.setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            // getBoolean and getLong also throw on values that cannot be converted, and a failure
            // here likewise skips burnDuration.
            if(jsonObj.has("isBurnAfterRead")){
                this.setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if(jsonObj.has("burnDuration")){
                this.setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e("GkywOfficialAccountsMessage", "JSONException " + e.getMessage());
        }

    }


    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The Parcel constructor reads these six values in exactly this order. Adding, removing or
     * reordering one here without the same change there shifts every later read. The boolean
     * travels as an int, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest,getMentionedInfo());
        ParcelUtils.writeToParcel(dest,isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest,getDestructTime());
    }

    /**
     * Each value must be read in the order writeToParcel wrote it. Only an int equal to 1 restores
     * destruct as true.
     */
    public GkywOfficialAccountsMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in,MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public String toString() {
        return "GkywOfficialAccountsMessage{" +
                "content='" + content + '\'' +
                '}';
    }

    public GkywOfficialAccountsMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    /**
     * Always returns a one-element list, and that element is null when no content was ever set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<>();
        words.add(content);
        return words;
    }


    /**
     * A plain Parcelable holder of thirteen string fields. Its Parcel constructor and
     * writeToParcel move them in one shared order, which must stay in step: projectUid,
     * projectName, auditSection, requestNum, answerNum, completion, auditType, time, msgType,
     * content, auditDetailUrl, requestUid, title.
     */
    public static class GkywOfficialAccountsDataBean implements Parcelable {
        private String projectUid;
        private String requestUid;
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
        private String title;

        /**
         * Arguments are positional and all strings. requestUid is the twelfth argument, not the
         * second, so callers must match this order exactly.
         */
        public GkywOfficialAccountsDataBean(String projectUid, String projectName, String auditSection, String requestNum, String answerNum, String completion, String auditType, String time, String msgType, String content, String auditDetailUrl,String requestUid, String title) {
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
            this.requestUid=requestUid;
            this.title=title;
        }


        /**
         * A field that was null when written reads back as null through readString.
         */
        protected GkywOfficialAccountsDataBean(Parcel in) {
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
            requestUid=in.readString();
            title=in.readString();
        }

        public static final Creator<GkywOfficialAccountsDataBean> CREATOR = new Creator<GkywOfficialAccountsDataBean>() {
            @Override
            public GkywOfficialAccountsDataBean createFromParcel(Parcel in) {
                return new GkywOfficialAccountsDataBean(in);
            }

            @Override
            public GkywOfficialAccountsDataBean[] newArray(int size) {
                return new GkywOfficialAccountsDataBean[size];
            }
        };

        @Override
        public int describeContents() {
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

    /**
     * optString returns an empty string for a missing key, so absent fields become "" instead of
     * null. The result is a fresh bean, and the message is left unchanged.
     */
    public GkywOfficialAccountsDataBean parseJsonToGkywDataInfo(JSONObject jsonObj) {
        String projectUid = jsonObj.optString("projectUid");
        String  requestUid= jsonObj.optString("requestUid");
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

        // A bean is built only when msgType and projectName are both non-empty. For example,
        // {"msgType":"1"} with no projectName returns null, while adding "projectName":"A" returns
        // a bean whose other fields are "".
        if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(projectName)) {
            return new GkywOfficialAccountsDataBean(projectUid, projectName, auditSection, requestNum, answerNum, completion, auditType, time, msgType, content, auditDetailUrl,requestUid,title);
        }

        return null;
    }

}
