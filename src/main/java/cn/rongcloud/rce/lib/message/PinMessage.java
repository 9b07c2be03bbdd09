/*
 * Carries a pin: its text content, the creator's id, the pin's id and a timestamp. encode builds a
 * UTF-8 JSON object from these fields, and the byte[] constructor reads the same keys back. The
 * Parcel constructor mirrors writeToParcel field for field, in the same order. The String
 * constructor sets only the content, leaving the ids null and the timestamp 0 until setters fill
 * them before encode. getSearchableWord exposes the content as the only searchable term.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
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

@MessageTag(value = "RCE:Pin", flag = MessageTag.NONE)
public class PinMessage extends MessageContent {
    private static final String TAG = "PinMessage";
    private  String content;
    private  String creatorUid;
    private  String pinUid;
    private  long timestamp;
    /**
     * Empty or null strings are left out of the JSON, but timestamp is always written. For
     * example, a pin with only content "hi" and timestamp 5 encodes as
     * {"content":"hi","timestamp":5}, and the byte[] constructor then leaves creatorUid and pinUid
     * null.
     */
    @Override
    public byte[] encode() {
        //JSON打包ContentObj
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(creatorUid)) {
                jsonObj.put("creatorUid", creatorUid);
            }
            if (!TextUtils.isEmpty(pinUid)) {
                jsonObj.put("pinUid", pinUid);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            jsonObj.put("timestamp", timestamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces each marker of the form [/uHEX] with the character for that hexadecimal code point,
     * and leaves all other text unchanged. For example, "a[/u41]b" becomes "aAb". A code point
     * above 10FFFF, or hex too long for an int, throws instead of being skipped.
     */
    private String getEmotion(String string) {
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(string);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        RLog.d(TAG, "getEmotion--" + sb.toString());
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the keys that encode writes. Missing keys keep their default, so a payload of
     * {"timestamp":5} leaves content, creatorUid and pinUid null. Invalid JSON is logged and
     * leaves every field unset.
     */
    public PinMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("creatorUid")) {
                setCreatorUid(jsonObj.optString("creatorUid"));
            }
            if (jsonObj.has("pinUid")) {
                setPinUid(jsonObj.optString("pinUid"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("timestamp")) {
                setTimestamp(jsonObj.optLong("timestamp"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, getCreatorUid());
        ParcelUtils.writeToParcel(parcel, getPinUid());
        ParcelUtils.writeToParcel(parcel, getContent());
        ParcelUtils.writeToParcel(parcel, getTimestamp());
    }

    public static final Creator<PinMessage> CREATOR = new Creator<PinMessage>() {

        @Override
        public PinMessage createFromParcel(Parcel source) {
            return new PinMessage(source);
        }

        @Override
        public PinMessage[] newArray(int size) {
            return new PinMessage[size];
        }
    };

    public PinMessage(Parcel in) {
        setCreatorUid(ParcelUtils.readFromParcel(in));
        setPinUid(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setTimestamp(ParcelUtils.readLongFromParcel(in));
    }
    public PinMessage(String content) {
        setContent(content);
    }
    public String getContent() {
        return content;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns a one-element list holding content; that element is null when no content was set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> result = new ArrayList<>();
        result.add(content);
        return result;
    }
}
