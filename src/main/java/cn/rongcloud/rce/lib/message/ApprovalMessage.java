/*
 * Carries an approval notice as a message. The byte constructor reads a UTF-8 JSON object into
 * nine fields. encode writes those fields back as JSON, together with any user and mention info
 * held by the base class. writeToParcel and the Parcel constructor move the same nine fields
 * across process boundaries in one fixed order. Getters expose the fields read-only; content is
 * the only field with a setter, which the String constructor uses, and it is also the only field
 * offered for search.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批消息
 */
@MessageTag(value = "RCE:ApprovalMsg", flag = 3)
public class ApprovalMessage extends MessageContent {
    private static final String TAG ="ApprovalMsg";
    /**
     * Rebuilds instances by delegating to the Parcel constructor, so the read order there must
     * keep matching writeToParcel.
     */
    public static final Parcelable.Creator<ApprovalMessage> CREATOR = new Parcelable.Creator<ApprovalMessage>() {
        @Override
        public ApprovalMessage createFromParcel(Parcel source) {
            return new ApprovalMessage(source);
        }

        @Override
        public ApprovalMessage[] newArray(int size) {
            return new ApprovalMessage[size];
        }
    };
    private String title;//审批标题
    private String userId;//申请人id
    private String content;//审批内容
    private int applyType;//申请类型
    private long startTime;//申请开始时间
    private long endTime;//申请结束时间
    private String url;//审批url
    private int status;//申请状态
    private String extra;//额外参数

    /**
     * Each field is set only when its key is present, so a missing key leaves the Java default:
     * null, 0 or 0L. optInt and optLong coerce, so a status sent as the string "2" still becomes
     * 2, while a non-numeric value yields 0. The has and opt calls do not throw, so a
     * JSONException can only come from malformed input; it is logged and leaves every field at its
     * default.
     */
    public ApprovalMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("title")) {
                title = jsonObj.optString("title");
            }
            if (jsonObj.has("userId")) {
                userId = jsonObj.optString("userId");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("applyType")) {
                applyType = jsonObj.optInt("applyType");
            }
            if (jsonObj.has("startTime")) {
                startTime = jsonObj.optLong("startTime");
            }
            if (jsonObj.has("endTime")) {
                endTime = jsonObj.optLong("endTime");
            }
            if (jsonObj.has("url")) {
                url = jsonObj.optString("url");
            }
            if (jsonObj.has("status")) {
                status = jsonObj.optInt("status");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title", title);
            jsonObj.put("userId", userId);
            jsonObj.put("content", content);
            jsonObj.put("applyType", applyType);//申请类型
            jsonObj.put("startTime", startTime);
            jsonObj.put("endTime", endTime);
            jsonObj.put("url", url);
            jsonObj.put("status", status);
            // extra is sent as this message holds it, so the value parsed from a payload
            // survives a round trip through encode().
            jsonObj.put("extra", extra);
            // User and mention info come from the base class and are added only when set; the
            // Parcel form below does not carry them.
            if (getJSONUserInfo()  != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
            if (getJsonMentionInfo()  != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(userId);
        dest.writeString(content);
        dest.writeInt(applyType);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeString(extra);
    }

    public ApprovalMessage(Parcel in) {
        title = in.readString();
        userId = in.readString();
        content = in.readString();
        applyType = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        url = in.readString();
        status = in.readInt();
        extra = in.readString();
    }
    public ApprovalMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getApplyType() {
        return applyType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        list.add(content);
        return list;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public ApprovalMessage() {
    }
}
