/*
 * Carries a reply that quotes an earlier message as IM message content, and converts it between
 * the object, a UTF-8 JSON payload and an Android Parcel. encode and the byte[] constructor form
 * one pair, and writeToParcel and the Parcel constructor form the other. Both pairs save the
 * quoted content as its class name plus that content's own encoded JSON. decodeContent rebuilds it
 * on either path by loading the named class and calling its byte[] constructor. Outgoing messages
 * start from obtainMessage, optionally followed by buildSendText and the setters, before encode is
 * called.
 */
package cn.rongcloud.rce.lib.reference;

import android.net.Uri;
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
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply that quotes an earlier message: the text the user wrote (editSendText), the quoted
 * message's content and its sender. When the quoted message is a file its name, remote URL and
 * local path travel with it.
 */
@MessageTag(value = "RCE:ReferenceMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RceReferenceMessage extends MessageContent {
    private static final String TAG = "RceReferenceMessage";

    private String userId;
    /**
     * May be null. In that case encode writes none of the referMsg, referMsgClass or objName keys.
     * Both decoding paths leave it null when the class name or JSON is missing, or when the class
     * cannot be rebuilt.
     */
    private MessageContent referenceContent;
    private String editSendText;
    private String name;
    /**
     * Both URIs travel as strings, under remoteUrl and localPath in JSON. A null URI writes no
     * JSON key and a null string in the Parcel, and each decodes back to null.
     */
    private Uri mediaUrl;
    private Uri localPath;

    private RceReferenceMessage() {
    }

    public static RceReferenceMessage obtainMessage(String userId, MessageContent referenceContent) {
        // editSendText, name and both URIs start null here; buildSendText and the setters fill
        // them before encode.
        RceReferenceMessage message = new RceReferenceMessage();
        message.userId = userId;
        message.referenceContent = referenceContent;
        return message;
    }

    /**
     * Sets the text sent with the quote.
     */
    public RceReferenceMessage buildSendText(String text) {
        this.editSendText = text;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public MessageContent getReferenceContent() {
        return referenceContent;
    }

    public String getEditSendText() {
        return editSendText;
    }

    public void setEditSendText(String editSendText) {
        this.editSendText = editSendText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt drops null values, so a null text or user id leaves its key out. The
            // decoder's has() checks then turn the missing key back into null.
            json.putOpt("content", editSendText);
            json.putOpt("referMsgUserId", userId);
            if (referenceContent != null) {
                byte[] data = referenceContent.encode();
                if (data != null) {
                    // The quoted content's bytes are parsed into a nested object rather than
                    // stored as an escaped string. If they are not valid JSON, the JSONException
                    // ends the try block here, and the bytes returned below hold only the keys put
                    // so far.
                    json.put("referMsg", new JSONObject(new String(data, "UTF-8")));
                }
                // decodeContent later loads this full class name. objName, the quoted class's
                // message tag value, is written only when that class carries a MessageTag
                // annotation, and the byte[] constructor never reads it back.
                json.put("referMsgClass", referenceContent.getClass().getName());
                MessageTag tag = referenceContent.getClass().getAnnotation(MessageTag.class);
                if (tag != null) {
                    json.put("objName", tag.value());
                }
            }
            json.putOpt("name", name);
            if (mediaUrl != null) {
                json.put("remoteUrl", mediaUrl.toString());
            }
            if (localPath != null) {
                json.put("localPath", localPath.toString());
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
            // These two keys are written even when burn-after-read is off; decoding falls back to
            // false and 0 if either is absent.
            json.put("isBurnAfterRead", isDestruct());
            json.put("burnDuration", getDestructTime());
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, "encode failed: " + e.getMessage());
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is
            // reached only through that catch.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public RceReferenceMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            editSendText = json.has("content") ? json.optString("content") : null;
            userId = json.has("referMsgUserId") ? json.optString("referMsgUserId") : null;
            if (json.has("referMsg") && json.has("referMsgClass")) {
                // Both keys must be present, and referMsg must be a JSON object. Otherwise
                // getJSONObject throws and the catch skips every field after this one, from name
                // through burnDuration.
                referenceContent = decodeContent(json.optString("referMsgClass"), json.getJSONObject("referMsg").toString());
            }
            name = json.has("name") ? json.optString("name") : null;
            if (json.has("remoteUrl")) {
                mediaUrl = Uri.parse(json.optString("remoteUrl"));
            }
            if (json.has("localPath")) {
                localPath = Uri.parse(json.optString("localPath"));
            }
            if (json.has("extra")) {
                setExtra(json.optString("extra"));
            }
            if (json.has("user")) {
                // user and mentionedInfo must also be objects; a non-object throws, and the burn
                // settings after them keep their defaults.
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
            if (json.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(json.getJSONObject("mentionedInfo")));
            }
            setDestruct(json.optBoolean("isBurnAfterRead"));
            setDestructTime(json.optLong("burnDuration"));
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, "decode failed: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the quoted content through its class's byte[] constructor, as the IM client does.
     */
    private static MessageContent decodeContent(String className, String json) {
        try {
            // Passing false loads the class without running its static initialisers, using the
            // class loader that loaded this class. Initialisation happens only when the
            // constructor is invoked.
            Class<?> cls = Class.forName(className, false, RceReferenceMessage.class.getClassLoader());
            // Names that are not MessageContent types are rejected before any constructor is
            // looked up or called.
            if (!MessageContent.class.isAssignableFrom(cls)) {
                RLog.e(TAG, "quoted content not decoded: " + className);
                return null;
            }
            // The class needs a public constructor taking byte[]. Any failure, including an
            // exception thrown inside that constructor, is caught below and yields null.
            Constructor<?> constructor = cls.getConstructor(byte[].class);
            // The (Object) cast passes the byte array as the single argument instead of letting it
            // spread as the varargs array.
            return (MessageContent) constructor.newInstance((Object) json.getBytes("UTF-8"));
        } catch (Exception e) {
            RLog.e(TAG, "quoted content not decoded: " + className);
            return null;
        }
    }

    public RceReferenceMessage(Parcel in) {
        // Reads must follow the exact order writeToParcel writes: extra, text, user id, content
        // class, content JSON, name, remote URL, local path, user info, mention info, burn flag,
        // burn duration.
        setExtra(ParcelUtils.readFromParcel(in));
        editSendText = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        String contentClass = ParcelUtils.readFromParcel(in);
        String contentJson = ParcelUtils.readFromParcel(in);
        // When either string is null, for example because the quoted content encoded to null, the
        // quoted content stays null.
        if (contentClass != null && contentJson != null) {
            referenceContent = decodeContent(contentClass, contentJson);
        }
        name = ParcelUtils.readFromParcel(in);
        String remote = ParcelUtils.readFromParcel(in);
        mediaUrl = remote == null ? null : Uri.parse(remote);
        String local = ParcelUtils.readFromParcel(in);
        localPath = local == null ? null : Uri.parse(local);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, editSendText);
        ParcelUtils.writeToParcel(dest, userId);
        // Both stay null when there is no quoted content, and the reading constructor then skips
        // decodeContent.
        String contentClass = null;
        String contentJson = null;
        if (referenceContent != null) {
            contentClass = referenceContent.getClass().getName();
            byte[] data = referenceContent.encode();
            try {
                contentJson = data == null ? null : new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                contentJson = null;
            }
        }
        ParcelUtils.writeToParcel(dest, contentClass);
        ParcelUtils.writeToParcel(dest, contentJson);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, mediaUrl == null ? null : mediaUrl.toString());
        ParcelUtils.writeToParcel(dest, localPath == null ? null : localPath.toString());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<String> getSearchableWord() {
        // Only the reply text is searchable; the quoted content adds no words, and a null text
        // gives an empty list.
        List<String> words = new ArrayList<>();
        if (editSendText != null) {
            words.add(editSendText);
        }
        return words;
    }

    /**
     * Android uses this to rebuild the message from a Parcel through the Parcel constructor and to
     * size arrays of it.
     */
    public static final Parcelable.Creator<RceReferenceMessage> CREATOR = new Parcelable.Creator<RceReferenceMessage>() {
        @Override
        public RceReferenceMessage createFromParcel(Parcel source) {
            return new RceReferenceMessage(source);
        }

        @Override
        public RceReferenceMessage[] newArray(int size) {
            return new RceReferenceMessage[size];
        }
    };
}
