/*
 * Holds a comment on a pin: publisher id, pin id, comment text and timestamp. These are decoded
 * from UTF-8 JSON bytes and copied through a Parcel in a fixed order. getSearchableWord exposes
 * the comment text for search. encode returns null, and the String constructor sets only the
 * content.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PinComment", flag = MessageTag.NONE)
public class PinCommentMessage extends MessageContent {
    private static final String TAG = "PinCommentMessage";

    private String publisherUid;
    private String pinUid;
    private String content;
    private long timestamp;

    /**
     * Replaces each "[/uHEX]" token with the code point it names, e.g. "[/u4F60]" becomes one
     * character. Hex too long for an int, or a value above 0x10FFFF, throws
     * IllegalArgumentException out of this method. The result is also logged at debug level.
     */
    private String getEmotion(String content) {
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer buf = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buf, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(buf);
        RLog.d(TAG, "getEmotion--" + buf.toString());
        return buf.toString();
    }

    @Override
    public byte[] encode() {
        return null;
    }

    public PinCommentMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each key is applied only when present, so absent ones keep their defaults of null and 0.
        // A JSONException is logged, and fields set before the failure stay set.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("publisherUid")) {
                this.setPublisherUid(jsonObject.optString("publisherUid"));
            }
            if (jsonObject.has("pinUid")) {
                this.setPinUid(jsonObject.optString("pinUid"));
            }
            if (jsonObject.has("content")) {
                this.setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("timestamp")) {
                // optLong accepts a number or a numeric string; any other value yields 0.
                this.setTimestamp(jsonObject.optLong("timestamp"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Parcelable.Creator<PinCommentMessage> CREATOR = new Parcelable.Creator<PinCommentMessage>() {

        @Override
        public PinCommentMessage createFromParcel(Parcel source) {
            return new PinCommentMessage(source);
        }

        @Override
        public PinCommentMessage[] newArray(int size) {
            return new PinCommentMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is publisher, pin, content, timestamp. The Parcel constructor reads them in
        // the same order, so a change on one side needs the same change on the other.
        dest.writeString(this.getPublisherUid());
        dest.writeString(this.getPinUid());
        dest.writeString(this.getContent());
        dest.writeLong(this.getTimestamp());
    }

    public PinCommentMessage(Parcel in) {
        this.setPublisherUid(in.readString());
        this.setPinUid(in.readString());
        this.setContent(in.readString());
        this.setTimestamp(in.readLong());
    }

    /**
     * Only the content is set; both ids stay null and the timestamp stays 0.
     */
    public PinCommentMessage(String content) {
        this.setContent(content);
    }

    public String getContent() {
        return content;
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public String getPublisherUid() {
        return publisherUid;
    }

    public void setPublisherUid(String publisherUid) {
        this.publisherUid = publisherUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public List<String> getSearchableWord() {
        // Always a one-element list holding the comment text.
        List<String> strings = new ArrayList<>();
        strings.add(this.content);
        return strings;
    }
}
