/*
 * Carries a mention notice as an IM message payload made of a feed id and a sender string.
 * encode() turns the two fields into a UTF-8 JSON object under the keys feed_id and from, and the
 * byte[] constructor reads those same keys back. A second path, writeToParcel with the Parcel
 * constructor reached through CREATOR, copies the same two fields in a fixed order for Android
 * parcelling.
 */
package io.rongcloud.moment.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:MomentsMention", flag = 3)
public class MomentsMentionMessage extends MessageContent {

    private long feedId;
    private String from;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // If either put throws, the error is only logged and encoding continues, so the output
            // may lack a key.
            jsonObj.put("feed_id", feedId);
            jsonObj.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws; callers get null instead of bytes.
        return null;
    }

    /**
     * Bad bytes or malformed JSON are logged, not thrown, leaving feedId at 0 and from at null.
     */
    public MomentsMentionMessage(byte[] data) {
        JSONObject jsonObject;
        try {
            String jsonStr = new String(data, "UTF-8");
            jsonObject = new JSONObject(jsonStr);
            // Each key is checked separately, so a payload holding only from still decodes it and
            // leaves feedId at 0.
            if (jsonObject.has("feed_id")) {
                feedId = jsonObject.getLong("feed_id");
            }
            if (jsonObject.has("from")) {
                from = jsonObject.getString("from");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below: the long first, then the string.
        dest.writeLong(this.feedId);
        dest.writeString(this.from);
    }

    public MomentsMentionMessage() {
    }

    protected MomentsMentionMessage(Parcel in) {
        this.feedId = in.readLong();
        this.from = in.readString();
    }

    public static final Creator<MomentsMentionMessage> CREATOR = new Creator<MomentsMentionMessage>() {
        @Override
        public MomentsMentionMessage createFromParcel(Parcel source) {
            return new MomentsMentionMessage(source);
        }

        @Override
        public MomentsMentionMessage[] newArray(int size) {
            return new MomentsMentionMessage[size];
        }
    };
}
