/*
 * Turns a message's text and common keys into UTF-8 JSON bytes and back. Encoding writes content,
 * extra, user and mentioned info only when present, but it always writes the two burn keys.
 * Decoding reads each key only if it is there, so an absent key leaves its field unset. Bytes and
 * Parcels are separate paths, and each constructor reads only what its own writer, encode or
 * writeToParcel, produced.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's server messages whose body is one text, "content" (often the JSON of the
 * message's data, which the subclass parses). It encodes and decodes that text together with the
 * common keys of a message (extra, user, mentioned info, burn after reading) and writes them to a
 * Parcel in the same order. A subclass keeps only its MessageTag, its constructors and CREATOR, and
 * the parsing of its data.
 */
public abstract class GkContentMessage extends MessageContent {

    /**
     * This is the only field this class adds; extra, user, mentioned info and the burn settings
     * live in MessageContent.
     */
    private String content;

    protected GkContentMessage() {

    }

    protected GkContentMessage(String content) {
        setContent(content);
    }

    protected GkContentMessage(byte[] data) {
        // Logs under the concrete subclass's name, so errors show which message failed.
        final String tag = getClass().getSimpleName();
        if (data == null) {
            RLog.e(tag, "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            // 40 KB is 40960 bytes; larger data is only logged and is still decoded.
            if (data.length >= 1024 * 40) {
                RLog.e(tag, tag + " length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(tag, "UnsupportedEncodingException ", e);
        }

        // Reached only if UTF-8 is unsupported, and it leaves every field unset.
        if (jsonStr == null) {
            RLog.e(tag, "jsonStr is null ");
            return;
        }

        // All keys share one try, so a JSONException stops the rest. For example, a "user" value
        // that is not an object skips mentionedInfo and both burn keys, while the content and
        // extra read before it are kept.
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

            // getBoolean and getLong throw on values they cannot convert, which ends decoding here
            // like any other JSONException.
            if (obj.has("isBurnAfterRead")) {
                setDestruct(obj.getBoolean("isBurnAfterRead"));
            }

            if (obj.has("burnDuration")) {
                setDestructTime(obj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(tag, "JSONException " + e.getMessage());
        }
    }

    /**
     * The exact read order is extra, content, user, mentioned info, burn flag as an int of 1 or 0,
     * then burn time; changing it on one side only scrambles the fields.
     */
    protected GkContentMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public byte[] encode() {
        final String tag = getClass().getSimpleName();
        JSONObject object = new JSONObject();
        try {
            // isEmpty covers both null and "", so an empty content is left out and comes back as
            // null after decoding, not "".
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
            // The burn keys are always written, so a decoded message always has these two set.
            object.put("isBurnAfterRead", isDestruct());
            object.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            RLog.e(tag, "JSONException " + e.getMessage());
        }

        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(tag, "UnsupportedEncodingException ", e);
        }
        // Returns null only if UTF-8 is unsupported; a JSONException above still lets the keys put
        // before it be returned.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        // Content is added even when it is null, so the list can hold a null entry.
        list.add(content);
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + "content='" + content + '\'' + '}';
    }
}
