/*
 * Defines a chat message type whose payload is one content string, and converts it to and from the
 * JSON bytes the messaging library sends and the Android Parcel form used between components.
 * encode writes content, extra, user, mention data and the burn-after-read pair as JSON, and the
 * byte-array constructor reads the same keys back. writeToParcel and the Parcel constructor must
 * walk the fields in the same order. A nested Parcelable record holds title, send time, message
 * id, cId and page URL. parseJsonToGkywDataInfo builds that record from a JSON object the caller
 * passes in, not from the message itself.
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
 * The tag value names this type to the messaging library, and both the counted and persisted flags
 * are set.
 */
@MessageTag(value = "app:YQQServiceMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkYqqItemMessage extends MessageContent {
    private static final String TAG = "GkYqqItemMessage";

    /**
     * The only payload field: it is the JSON "content" key, the second Parcel entry, the single
     * searchable word and the only field shown by toString.
     */
    private String content;

    @Override
    public byte[] encode() {
        // Keys with empty or null values are left out, so a message with no content encodes
        // without a "content" key and decodes back with content still null.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getContent())) {
                object.put("content", getContent());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                object.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                object.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // The burn flag and duration are always written, even as false and 0, so they are
            // always present for the decoder.
            object.put("isBurnAfterRead", isDestruct());
            object.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            // A JSON failure is only logged, and encoding then returns whatever keys were added
            // before it.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Null is returned only when the UTF-8 conversion throws.
        return null;
    }

    /**
     * Leaves every field unset; obtain fills in content afterwards.
     */
    protected GkYqqItemMessage() {

    }

    /**
     * Wraps the given string as the message content and sets nothing else.
     */
    public static GkYqqItemMessage obtain(String id) {
        GkYqqItemMessage msg = new GkYqqItemMessage();
        msg.setContent(id);
        return msg;
    }

    public GkYqqItemMessage(byte[] data) {
        // Null input leaves an empty message instead of throwing.
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            // The size check only logs: a 50,000-byte payload, above the 40,960-byte limit, is
            // still decoded in full.
            if (data.length >= 1024 * 40) {
                RLog.e(TAG, "GkYqqItemMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        // Keys are applied in order, and a JSONException stops the rest. If "user" holds a string,
        // getJSONObject throws, so the mention and burn settings are skipped while content and
        // extra stay set.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (obj.has("content")) {
                setContent(obj.optString("content"));
            }

            if (obj.has("extra")) {
                setExtra(obj.optString("extra"));
            }

            if (obj.has("user")) {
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
     * Writes extra, content, user info, mentions, the burn flag as 1 or 0, and the duration. The
     * Parcel constructor reads them back in exactly this order, so both must change together.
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

    public GkYqqItemMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        // Any value other than 1 reads as not destructing.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<GkYqqItemMessage> CREATOR =
            new Creator<GkYqqItemMessage>() {

                @Override
                public GkYqqItemMessage createFromParcel(Parcel source) {
                    return new GkYqqItemMessage(source);
                }

                @Override
                public GkYqqItemMessage[] newArray(int size) {
                    return new GkYqqItemMessage[size];
                }
            };

    @Override
    public String toString() {
        return "GkYqqItemMessage{" + "content='" + content + '\'' + '}';
    }

    public GkYqqItemMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list always holds exactly one entry, the content, even when that is null.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        list.add(content);
        return list;
    }

    /**
     * 解析json为消息内部的小类 e:{"title":"CAPS疑似锁定键过度使用","sendTime":"2021-09-20 20:20:20",
     * "messId":"StrDemoMsgId:000","cId": "12345678","h5Url":"http://www.baidu.com"}
     **/

    public GkYqqItemDataInfo parseJsonToGkywDataInfo(JSONObject jsonObj) {
        // optString turns missing keys into empty strings, so every field of the record is
        // non-null; nothing is checked before the record is built.
        String title = jsonObj.optString("title");
        String sendTime = jsonObj.optString("sendTime");
        String messId = jsonObj.optString("messId");
        String cId = jsonObj.optString("cId");
        String h5Url = jsonObj.optString("h5Url");
        return new GkYqqItemDataInfo(title, sendTime, messId, cId, h5Url);
    }

    /*** 消息内部数据结构 **/
    public static class GkYqqItemDataInfo implements Parcelable {
        /**
         * The record holds five strings with no validation, and its Parcel form is those strings
         * in declaration order.
         */
        String title; // 消息标题
        String sendTime; // 发送时间
        String messId; // 消息id
        String cId;
        String h5Url; // h5 页面展示的url

        public GkYqqItemDataInfo(String title, String sendTime, String messId, String cId, String h5Url) {
            this.title = title;
            this.sendTime = sendTime;
            this.messId = messId;
            this.cId = cId;
            this.h5Url = h5Url;
        }

        /**
         * Must read in the order writeToParcel writes: title, send time, message id, cId, URL.
         */
        protected GkYqqItemDataInfo(Parcel in) {
            this.title = in.readString();
            this.sendTime = in.readString();
            this.messId = in.readString();
            this.cId = in.readString();
            this.h5Url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.sendTime);
            dest.writeString(this.messId);
            dest.writeString(this.cId);
            dest.writeString(this.h5Url);
        }

        public static final Creator<GkYqqItemDataInfo> CREATOR = new Creator<GkYqqItemDataInfo>() {
            @Override
            public GkYqqItemDataInfo createFromParcel(Parcel in) {
                return new GkYqqItemDataInfo(in);
            }

            @Override
            public GkYqqItemDataInfo[] newArray(int size) {
                return new GkYqqItemDataInfo[size];
            }
        };

        /**
         * Returns the title field, which setContent also writes.
         */
        public String getContent() {
            return title;
        }

        public void setContent(String title) {
            this.title = title;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getMessId() {
            return messId;
        }

        public void setMessId(String messId) {
            this.messId = messId;
        }

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }
}
