/*
 * Builds live-room messages on the sending side and turns their JSON content into a display bean
 * on the receiving side. obtainChatMsg fills the inherited msgType and content fields of a new
 * instance. parseJsonToLiveRoomBean is static and takes the type and the content as two separate
 * strings. The byte and Parcel constructors and CREATOR pass decoding on to GkLiveBaseMessage.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room (chat room) message: msgType "1" chat text, "2" online/like counts, "3" other room
 * events; content is the JSON of a GkLiveRoomMessageBean. Neither stored nor counted.
 */
@MessageTag(value = "app:GkLiveRoomMsg", flag = MessageTag.NONE)
public class GkLiveRoomMessage extends GkLiveBaseMessage {
    private static final String TAG = "GkLiveRoomMessage";
    /**
     * Type used by the one-argument obtainChatMsg; any other type needs the two-argument form.
     */
    private static final String TYPE_CHAT = "1";

    /**
     * Private, so code outside this class creates instances through obtainChatMsg.
     */
    private GkLiveRoomMessage() {
    }

    /**
     * A chat message of the room.
     */
    public static GkLiveRoomMessage obtainChatMsg(String json) {
        return obtainChatMsg(TYPE_CHAT, json);
    }

    /**
     * Stores both arguments as given without checks, so a null type or JSON stays null.
     */
    public static GkLiveRoomMessage obtainChatMsg(String msgType, String json) {
        GkLiveRoomMessage message = new GkLiveRoomMessage();
        message.msgType = msgType;
        message.content = json;
        return message;
    }

    /**
     * The bean of a room message's content; null when it is not JSON.
     */
    public static GkLiveRoomMessageBean parseJsonToLiveRoomBean(String msgType, String content) {
        // TextUtils.isEmpty treats null and "" alike, so either one returns null without a parse.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Text that is not a JSON object, such as a JSON array, throws JSONException, which
            // the catch below handles.
            JSONObject json = new JSONObject(content);
            GkLiveRoomMessageBean bean = new GkLiveRoomMessageBean(json.optString("userName"), json.optString("content"));
            // The type comes from the msgType argument, not from the JSON.
            bean.setType(msgType);
            // optString turns a number into text and a missing key into "": {"onLineNum":120}
            // gives "120", and a missing likeNum gives "".
            bean.setOnLineNum(json.optString("onLineNum"));
            bean.setLikeNum(json.optString("likeNum"));
            return bean;
        } catch (JSONException e) {
            RLog.e(TAG, "content is not JSON: " + e.getMessage());
            return null;
        }
    }

    public GkLiveRoomMessage(byte[] data) {
        super(data);
    }

    public GkLiveRoomMessage(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this field by name to rebuild the message from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GkLiveRoomMessage> CREATOR = new Parcelable.Creator<GkLiveRoomMessage>() {
        @Override
        public GkLiveRoomMessage createFromParcel(Parcel source) {
            return new GkLiveRoomMessage(source);
        }

        @Override
        public GkLiveRoomMessage[] newArray(int size) {
            return new GkLiveRoomMessage[size];
        }
    };

    /**
     * What a room message says: who wrote it and the text, its type, and the room's online and like
     * counts.
     */
    public static class GkLiveRoomMessageBean {
        private String userName;
        private String content;
        private String type;
        private String onLineNum;
        private String likeNum;

        public GkLiveRoomMessageBean(String userName, String content) {
            this.userName = userName;
            this.content = content;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOnLineNum() {
            return onLineNum;
        }

        public void setOnLineNum(String onLineNum) {
            this.onLineNum = onLineNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }
    }
}
