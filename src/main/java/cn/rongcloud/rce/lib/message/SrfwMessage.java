/*
 * A message content type that travels as UTF-8 JSON through encode() and the byte[] constructor,
 * and as a Parcel through writeToParcel, the Parcel constructor and CREATOR. Both forms carry the
 * same data: content, the inherited extra, user, mentioned info, and the destruct flag and time.
 * MessageTag registers it under "app:SrfwMsg" as counted and persisted. GkmgQuestionDataInfo is a
 * separate Parcelable record that parseJsonToGkmgDataInfo builds from a JSON object; the message
 * does not hold one.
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
 * Service (srfw) notice of the app carrying one text, "content"; the lawyer module consumes it.
 */
@MessageTag(value = "app:SrfwMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SrfwMessage extends MessageContent {
    /**
     * Log tag for the RLog calls.
     */
    private static final String TAG = "SrfwMessage";

    /**
     * The message's one text, which is also its only searchable word. It is null until set.
     */
    private String content;

    @Override
    public byte[] encode() {
        // Each key written here is read back under the same name by the byte[] constructor.
        JSONObject object = new JSONObject();
        try {
            // Empty or null content is left out of the JSON, so after a round trip it comes back
            // as null rather than "".
            if (!TextUtils.isEmpty(getContent())) {
                object.put("content", getContent());
            }

            // Extra is left out when empty, just like content.
            if (!TextUtils.isEmpty(getExtra())) {
                object.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                object.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // The destruct flag and duration are always written, even when they are unset, so
            // decoding always finds explicit values for them.
            object.put("isBurnAfterRead", isDestruct());
            object.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            // A JSON failure is only logged, and the object is encoded with whatever keys were put
            // before the failure.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Null is returned only if UTF-8 encoding fails.
        return null;
    }

    /**
     * Used by obtain(); it leaves content null.
     */
    protected SrfwMessage() {

    }

    /**
     * The argument is stored as the content, so obtain("42") encodes with "content":"42".
     */
    public static SrfwMessage obtain(String id) {
        SrfwMessage msg = new SrfwMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Rebuilds a message from encode() output. Null data, a failed UTF-8 decode or unparsable JSON
     * leaves every field at its default.
     */
    public SrfwMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            // The 40KB limit (1024 * 40 = 40960 bytes) is only logged. Longer data is still
            // decoded in full.
            if (data.length >= 1024 * 40) {
                RLog.e(TAG, "SrfwMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        // The keys are read in order. The first JSONException ends parsing, so earlier fields stay
        // set and later ones keep their defaults.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (obj.has("content")) {
                // An explicit JSON null is read as the string "null".
                setContent(obj.optString("content"));
            }

            if (obj.has("extra")) {
                setExtra(obj.optString("extra"));
            }

            if (obj.has("user")) {
                // getJSONObject throws if "user" is not an object, and that skips mentionedInfo
                // and the destruct fields.
                setUserInfo(this.parseJsonToUserInfo(obj.getJSONObject("user")));
            }

            if (obj.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(obj.getJSONObject("mentionedInfo")));
            }

            if (obj.has("isBurnAfterRead")) {
                setDestruct(obj.getBoolean("isBurnAfterRead"));
            }

            if (obj.has("burnDuration")) {
                setDestructTime(obj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The write order here is the read order of the Parcel constructor, so a change to one must be
     * made in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * Reads in writeToParcel's order: extra, content, user, mentioned info, flag, then time.
     */
    public SrfwMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        // Only the value 1 means destruct, matching the 1/0 written by writeToParcel.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    /**
     * Lets the framework rebuild a message from a Parcel through the Parcel constructor.
     */
    public static final Creator<SrfwMessage> CREATOR =
            new Creator<SrfwMessage>() {

                @Override
                public SrfwMessage createFromParcel(Parcel source) {
                    return new SrfwMessage(source);
                }

                @Override
                public SrfwMessage[] newArray(int size) {
                    return new SrfwMessage[size];
                }
            };

    @Override
    public String toString() {
        // Shows only content. Extra, user and the destruct fields are not included.
        return "SrfwMessage{" + "content='" + content + '\'' + '}';
    }

    /**
     * Same result as obtain(content).
     */
    public SrfwMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<String> getSearchableWord() {
        // A one-element list, so search finds the message by its content alone.
        List<String> list = new ArrayList<>();
        // A null content is still added as an entry.
        list.add(content);
        return list;
    }

    /**
     * 解析json为消息内部的小类，moduleId 或 type 为空时返回 null :
     * {"content":"XXV是疑问图片问诊消息","type":"图片|视频","moduleId":"txdh","imageUrl":"/dffs/fgf.jpg","imageType":"图片类型","extraJson":{
     * "data1":"data1","data12":"data12"}}
     **/

    public GkmgQuestionDataInfo parseJsonToGkmgDataInfo(JSONObject jsonObj) {
        // Reads only jsonObj, not the message's own fields, and jsonObj must not be null.
        // optString gives "" for a missing key, and an object under extraJson comes back as its
        // JSON text. For example, {"type":"video","moduleId":"m1"} gives a record with type
        // "video", moduleId "m1" and the other four fields "".
        String content = jsonObj.optString("content");
        String type = jsonObj.optString("type");
        String moduleId = jsonObj.optString("moduleId");
        String imageUrl = jsonObj.optString("imageUrl");
        String imageType = jsonObj.optString("imageType");
        String extraJson = jsonObj.optString("extraJson");
        // Both moduleId and type are required. If either is missing or empty, the method returns
        // null and callers must check for it. The other fields may be "".
        if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(type))
            return null;
        return new GkmgQuestionDataInfo(content, type, moduleId, imageUrl, imageType, extraJson);
    }

    /*** 消息内部数据结构 **/
    public static class GkmgQuestionDataInfo implements Parcelable {

        /**
         * The six fields hold the JSON keys of the same names. Any of them may be null when the
         * record is built directly, and writeString and readString carry nulls through.
         */
        private String content;
        private String type;
        private String moduleId;
        private String imageUrl;
        private String imageType;
        private String extraJson;

        public GkmgQuestionDataInfo(String content, String type, String moduleId, String imageUrl, String imageType, String extraJson) {
            this.content = content;
            this.type = type;
            this.moduleId = moduleId;
            this.imageUrl = imageUrl;
            this.imageType = imageType;
            this.extraJson = extraJson;
        }

        /**
         * Reads in writeToParcel's order, so the two must change together.
         */
        protected GkmgQuestionDataInfo(Parcel in) {
            this.content = in.readString();
            this.type = in.readString();
            this.moduleId = in.readString();
            this.imageUrl = in.readString();
            this.imageType = in.readString();
            this.extraJson = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.type);
            dest.writeString(this.moduleId);
            dest.writeString(this.imageUrl);
            dest.writeString(this.imageType);
            dest.writeString(this.extraJson);
        }

        /**
         * Lets the framework rebuild the record from a Parcel through the Parcel constructor.
         */
        public static final Creator<GkmgQuestionDataInfo> CREATOR = new Creator<GkmgQuestionDataInfo>() {
            @Override
            public GkmgQuestionDataInfo createFromParcel(Parcel in) {
                return new GkmgQuestionDataInfo(in);
            }

            @Override
            public GkmgQuestionDataInfo[] newArray(int size) {
                return new GkmgQuestionDataInfo[size];
            }
        };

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
    }

}
