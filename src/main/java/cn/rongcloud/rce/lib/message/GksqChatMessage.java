/*
 * Carries a chat message whose payload is a content string plus the extra, sender, mention and
 * burn-after-read fields of MessageContent, converting it to and from UTF-8 JSON bytes and Android
 * Parcels. encode and the byte[] constructor form one pair, and writeToParcel and the Parcel
 * constructor form another; each pair must agree on keys or on field order. A nested Parcelable
 * record of six strings is built by parseJsonToGksqDataInfo from a JSON object and is rejected
 * when moduleId or type is empty.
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
 * The tag value names this message type in encoded traffic, and the flags mark each message as
 * persisted and counted.
 */
@MessageTag(value = "app:GksqChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GksqChatMessage extends MessageContent {

    /**
     * Every log call in this class uses this tag.
     */
    private static final String TAG = "GksqChatMessage";

    /**
     * 消息内容
     */
    private String content;

    /**
     * 构造函数
     *
     * @param in 初始化传入的 Parcel
     */
    public GksqChatMessage(Parcel in) {

        // Reads in exactly the order writeToParcel writes: extra, content, user, mentions,
        // destruct flag, destruct time. Changing one side alone misaligns every later field.
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));

        // Only the int 1 restores true; writeToParcel writes 1 or 0.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    /**
     * Leaves all fields at their defaults, for obtain to fill in.
     */
    protected GksqChatMessage() {
    }

    /**
     * GksqChatMessage 构造方法
     *
     * @param content 文本内容
     * @return 新的消息对象
     */
    public static GksqChatMessage obtain(String content) {

        GksqChatMessage model = new GksqChatMessage();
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

        // If a put throws, the keys added so far are kept and the partial object is still
        // serialized below.
        try {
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
            // The burn fields are written even when destruct is off, unlike content and extra,
            // which are skipped when empty.
            json.put("isBurnAfterRead", isDestruct());
            json.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * 将消息内容解析为对象
     *
     * @param data UTF-8 编码的 json 字节
     */
    public GksqChatMessage(byte[] data) {
        // Null input logs and leaves every field at its default instead of throwing.
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            // Logging only: input of 40960 bytes or more is still decoded.
            if (data.length >= 1024 * 40) {
                RLog.e(TAG, "GksqChatMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            // A user value that is not an object throws here. The catch then skips the mention and
            // burn keys while keeping content and extra already set.
            if (jsonObj.has("user")) {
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
            RLog.e(TAG, "JSONException " + e.getMessage());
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

        // Written as an int so that the Parcel constructor's comparison with 1 recovers the
        // boolean.
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * 从 Parcel 中重建消息对象。
     */
    public static final Parcelable.Creator<GksqChatMessage> CREATOR =
            new Parcelable.Creator<GksqChatMessage>() {

                @Override
                public GksqChatMessage createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, which depends on writeToParcel's field
                    // order.
                    return new GksqChatMessage(source);
                }

                @Override
                public GksqChatMessage[] newArray(int size) {
                    return new GksqChatMessage[size];
                }
            };

    @Override
    public String toString() {
        // Shows only content; the other fields are omitted.
        return "GksqChatMessage{" + "content='" + content + '\'' + '}';
    }

    /**
     * GksqChatMessage 构造函数
     *
     * @param content 文本内容
     */
    public GksqChatMessage(String content) {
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
        List<String> wordList = new ArrayList<>();
        // The list always has one element, and that element is null when content was never set.
        wordList.add(content);
        return wordList;
    }

    /**
     * optString turns missing keys into empty strings. A record needs both moduleId and type:
     * {"type":"q"} gives null, while {"type":"q","moduleId":"m1"} gives a record whose other four
     * fields are empty. The local content leaves the message's own field unchanged.
     */
    public GksqQuestionDataInfo parseJsonToGksqDataInfo(JSONObject jsonObj) {
        String content = jsonObj.optString("content");
        String type = jsonObj.optString("type");
        String moduleId = jsonObj.optString("moduleId");
        String imageUrl = jsonObj.optString("imageUrl");
        String imageType = jsonObj.optString("imageType");
        String extraJson = jsonObj.optString("extraJson");

        if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(type)) {
            return null;
        }
        return new GksqQuestionDataInfo(content, type, moduleId, imageUrl, imageType, extraJson);
    }

    /**
     * Holds one parsed record as six strings; its Parcel form follows field declaration order.
     */
    public static class GksqQuestionDataInfo implements Parcelable {
        private String content;
        private String type;
        private String moduleId;
        private String imageUrl;
        private String imageType;
        private String extraJson;

        public GksqQuestionDataInfo(String content, String type, String moduleId, String imageUrl, String imageType, String extraJson) {
            this.content = content;
            this.type = type;
            this.moduleId = moduleId;
            this.imageUrl = imageUrl;
            this.imageType = imageType;
            this.extraJson = extraJson;
        }

        /**
         * Must match writeToParcel's order: content, type, moduleId, imageUrl, imageType,
         * extraJson.
         */
        protected GksqQuestionDataInfo(Parcel in) {
            content = in.readString();
            type = in.readString();
            moduleId = in.readString();
            imageUrl = in.readString();
            imageType = in.readString();
            extraJson = in.readString();
        }

        public static final Creator<GksqQuestionDataInfo> CREATOR = new Creator<GksqQuestionDataInfo>() {
            @Override
            public GksqQuestionDataInfo createFromParcel(Parcel in) {
                return new GksqQuestionDataInfo(in);
            }

            @Override
            public GksqQuestionDataInfo[] newArray(int size) {
                return new GksqQuestionDataInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(type);
            dest.writeString(moduleId);
            dest.writeString(imageUrl);
            dest.writeString(imageType);
            dest.writeString(extraJson);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * getImagetype and setImagetype read and write the imageType field.
         */
        public String getImagetype() {
            return imageType;
        }

        public void setImagetype(String imageType) {
            this.imageType = imageType;
        }

        public String getExtraJson() {
            return extraJson;
        }

        public void setExtraJson(String extraJson) {
            this.extraJson = extraJson;
        }

        @Override
        public int describeContents() {
            // Zero reports that there are no file descriptors among the six strings.
            return 0;
        }
    }
}
