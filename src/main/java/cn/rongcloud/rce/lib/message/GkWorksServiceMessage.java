/*
 * Defines a chat message type, tagged "app:GkWorksServiceMsg" with flag 3. It carries one content
 * string plus the extra text, user info, mention info and burn-after-read settings that
 * MessageContent keeps. encode writes these as a UTF-8 JSON object, and the byte[] constructor
 * reads the same keys back. writeToParcel and the Parcel constructor copy the same values in one
 * fixed order for passing between Android components. A separate helper turns a JSONObject of
 * workbench fields into the nested Parcelable GkWorksServiceDataBean, which holds twelve values
 * and parcels them in its own fixed order.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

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
 * 自定义消息体: 工作台服务消息
 */
@MessageTag(value = "app:GkWorksServiceMsg", flag = 3)
public class GkWorksServiceMessage extends MessageContent {

    private static final String TAG = "GkWorksServiceMessage";
    /**
     * The only field this class adds; toString and getSearchableWord expose nothing else.
     */
    private String content;

    /**
     * The key names written here must match the ones the byte[] constructor reads, or a round trip
     * silently drops fields.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Empty content or extra and null user or mention info are left out instead of being
            // written as empty values, but the two burn-after-read keys are written every time.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObject.put("content", getContent());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            jsonObject.put("isBurnAfterRead", isDestruct());
            jsonObject.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // The object keeps only the keys put before the exception, and that partial object is
            // still encoded below instead of the call failing.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        // Reached only when the UTF-8 conversion throws, so callers get null instead of bytes.
        return null;
    }

    /**
     * Leaves content null; obtain fills it in right after.
     */
    protected GkWorksServiceMessage() {
    }

    /**
     * Same result as the public String constructor: only content is set, and every inherited field
     * keeps its default.
     */
    public static GkWorksServiceMessage obtain(String content) {
        GkWorksServiceMessage gkElectronicBusinessCardChatMessage = new GkWorksServiceMessage();
        gkElectronicBusinessCardChatMessage.setContent(content);
        return gkElectronicBusinessCardChatMessage;
    }

    public GkWorksServiceMessage(byte[] data) {
        // With null input the object is returned with every field at its default, and no exception
        // is raised to the caller.
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;
        try {

            // 1024 * 40 = 40960 bytes. A payload of that size or larger is only logged, and
            // decoding still goes on.
            if (data.length >= 1024 * 40) {
                RLog.e(TAG, "GkywMessage length is larger than 40KB, length :" + data.length);
            }

            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException ", e1);
        }

        // jsonStr stays null only when the UTF-8 decoding above threw.
        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }
        try {

            // Text that is not a JSON object throws here, so no field gets set.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // has() is checked first so that an absent key keeps the current value, instead of
            // being replaced by the "" that optString returns for missing keys.
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
            // getJSONObject throws when "user" is present but is not an object. The catch then
            // skips every later key, so content and extra stay set while mention and burn settings
            // keep their defaults.
            if (jsonObject.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObject
                        .getJSONObject("user")));
            }

            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject
                        .getJSONObject("mentionedInfo")));
            }

            // getBoolean and getLong throw on values they cannot convert, which also ends decoding
            // at that step.
            if (jsonObject.has("isBurnAfterRead")) {
                setDestruct(jsonObject.getBoolean("isBurnAfterRead"));
            }

            if (jsonObject.has("burnDuration")) {
                setDestructTime(jsonObject.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }


    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The write order must stay the same as the read order in the Parcel constructor, because
     * Parcel data has no keys. The destruct flag travels as an int, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        ParcelUtils.writeToParcel(dest, this.isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, this.getDestructTime());
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Only the int 1 becomes
     * true for the destruct flag.
     */
    public GkWorksServiceMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));

    }

    /**
     * Android uses this to rebuild the message from a Parcel, and newArray to build typed arrays
     * of it.
     */
    public static final Creator<GkWorksServiceMessage> CREATOR = new Creator<GkWorksServiceMessage>() {

        @Override
        public GkWorksServiceMessage createFromParcel(Parcel source) {
            return new GkWorksServiceMessage(source);
        }

        @Override
        public GkWorksServiceMessage[] newArray(int size) {
            return new GkWorksServiceMessage[size];
        }
    };

    @Override
    public String toString() {
        return "GkWorksServiceMessage{" +
                "content='" + content + '\'' +
                '}';
    }

    public GkWorksServiceMessage(String content) {
        this.setContent(content);
    }


    public String getContent() {
        return content;
    }

    /**
     * Returns a one-element list; that element is null when content was never set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<String>();
        words.add(content);
        return words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores this message's own fields and works only on the given object. Absent string keys
     * become "" and an absent or non-numeric worksKind becomes 0. For example,
     * {"worksId":"12","worksType":""} returns null, while {"worksId":"12","worksType":"a"} returns
     * a bean whose other strings are all "".
     */
    public GkWorksServiceDataBean parseJsonToGkWorksServiceDataInfo(JSONObject jsonObject) {
        //工作台 消息数据
        String worksContent = jsonObject.optString("worksContent");
        String commentContent = jsonObject.optString("commentContent");
        String commentName = jsonObject.optString("commentName");
        String arguedName = jsonObject.optString("arguedName");
        String worksType = jsonObject.optString("worksType");
        String worksUrl = jsonObject.optString("worksUrl");
        String commentTime = jsonObject.optString("commentTime");
        String worksId = jsonObject.optString("worksId");//工作台id
        String fileType = jsonObject.optString("fileType");
        int worksKind = jsonObject.optInt("worksKind");
        String commentAvatar = jsonObject.optString("commentAvatar");//评论者头像
        String rejectOrReply = jsonObject.optString("rejectOrReply");


        GkWorksServiceDataBean gkWorksServiceDataBean = null;

        if (!TextUtils.isEmpty(worksId) && !TextUtils.isEmpty(worksType)) {
            gkWorksServiceDataBean = new GkWorksServiceDataBean(worksContent, commentContent, commentName, arguedName, worksType, worksUrl, commentTime, worksId, fileType, worksKind,commentAvatar,rejectOrReply);
        }

        // Runs on every call and logs the result at error level, including a null result.
        LogUtils.e("eeeeee" + gkWorksServiceDataBean);
        return gkWorksServiceDataBean;
    }


    /**
     * Mutable holder for one parsed workbench entry; each field can be changed after construction
     * through its setter.
     */
    public static class GkWorksServiceDataBean implements Parcelable {
        private String worksContent;//消息内容
        private String commentContent;//评论内容
        private String commentName;//评论者
        private String arguedName;
        private String worksType;
        private String worksUrl;
        private String commentTime;
        private String worksId;
        private String fileType;
        private String commentAvatar;//评论者头像
        private String rejectOrReply;

        public int getWorksKind() {
            return worksKind;
        }

        public void setWorksKind(int worksKind) {
            this.worksKind = worksKind;
        }

        private int worksKind;


        /**
         * worksKind comes between fileType and commentAvatar in the argument list, so positional
         * calls must follow this order and not the field declaration order.
         */
        public GkWorksServiceDataBean(String worksContent, String commentContent, String commentName, String arguedName, String worksType, String worksUrl, String commentTime, String worksId, String fileType, int worksKind, String commentAvatar, String rejectOrReply) {
            this.worksContent = worksContent;
            this.commentContent = commentContent;
            this.commentName = commentName;
            this.arguedName = arguedName;
            this.worksType = worksType;
            this.worksUrl = worksUrl;
            this.commentTime = commentTime;
            this.worksId = worksId;
            this.fileType = fileType;
            this.worksKind = worksKind;
            this.commentAvatar = commentAvatar;
            this.rejectOrReply = rejectOrReply;
        }

        public String getWorksContent() {
            return worksContent;
        }

        public void setWorksContent(String worksContent) {
            this.worksContent = worksContent;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentName() {
            return commentName;
        }

        public void setCommentName(String commentName) {
            this.commentName = commentName;
        }

        public String getArguedName() {
            return arguedName;
        }

        public void setArguedName(String arguedName) {
            this.arguedName = arguedName;
        }

        public String getWorksType() {
            return worksType;
        }

        public void setWorksType(String worksType) {
            this.worksType = worksType;
        }

        public String getWorksUrl() {
            return worksUrl;
        }

        public void setWorksUrl(String worksUrl) {
            this.worksUrl = worksUrl;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCommentAvatar() {
            return commentAvatar;
        }

        public void setCommentAvatar(String commentAvatar) {
            this.commentAvatar = commentAvatar;
        }

        public String getWorksId() {
            return worksId;
        }

        public void setWorksId(String worksId) {
            this.worksId = worksId;
        }

        public String getFileType() {
            return fileType;
        }

        public String getRejectOrReply() {
            return rejectOrReply;
        }

        public void setRejectOrReply(String rejectOrReply) {
            this.rejectOrReply = rejectOrReply;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }


        /**
         * Must mirror writeToParcel slot by slot. worksKind is the tenth value and the only one
         * read as an int.
         */
        protected GkWorksServiceDataBean(Parcel in) {
            worksContent = in.readString();
            commentContent = in.readString();
            commentName = in.readString();
            arguedName = in.readString();
            worksType = in.readString();
            worksUrl = in.readString();
            commentTime = in.readString();
            worksId = in.readString();
            fileType = in.readString();
            worksKind = in.readInt();
            commentAvatar = in.readString();
            rejectOrReply = in.readString();
        }

        /**
         * Any new field has to be added to this method and to the Parcel constructor at the same
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(worksContent);
            dest.writeString(commentContent);
            dest.writeString(commentName);
            dest.writeString(arguedName);
            dest.writeString(worksType);
            dest.writeString(worksUrl);
            dest.writeString(commentTime);
            dest.writeString(worksId);
            dest.writeString(fileType);
            dest.writeInt(worksKind);
            dest.writeString(commentAvatar);
            dest.writeString(rejectOrReply);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds beans from a Parcel through the protected Parcel constructor.
         */
        public static final Creator<GkWorksServiceDataBean> CREATOR = new Creator<GkWorksServiceDataBean>() {
            @Override
            public GkWorksServiceDataBean createFromParcel(Parcel in) {
                return new GkWorksServiceDataBean(in);
            }

            @Override
            public GkWorksServiceDataBean[] newArray(int size) {
                return new GkWorksServiceDataBean[size];
            }
        };

        /**
         * Lists all twelve fields, which is what the log call in the parse helper prints.
         */
        @Override
        public String toString() {
            return "GkWorksServiceDataBean{" +
                    "worksContent='" + worksContent + '\'' +
                    ", commentContent='" + commentContent + '\'' +
                    ", commentName='" + commentName + '\'' +
                    ", arguedName='" + arguedName + '\'' +
                    ", worksType='" + worksType + '\'' +
                    ", worksUrl='" + worksUrl + '\'' +
                    ", commentTime='" + commentTime + '\'' +
                    ", worksId='" + worksId + '\'' +
                    ", fileType='" + fileType + '\'' +
                    ", worksKind=" + worksKind +
                    ", commentAvatar='" + commentAvatar + '\'' +
                    ", rejectOrReply='" + rejectOrReply + '\'' +
                    '}';
        }
    }

}
