/*
 * Status-tagged message carrying a pin id and a timestamp. It is decoded from UTF-8 JSON bytes and
 * copied through a Parcel. encode returns null.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PinCommentRead", flag = MessageTag.STATUS)
public class PinCommentReadMessage extends MessageContent {

    private static final String TAG = "PinCommentReadMessage";

    private String pinUid;
    private long timestamp;


    @Override
    public byte[] encode() {
        return null;
    }

    public PinCommentReadMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each key is applied only when present, so a missing "pinUid" leaves null and a missing
        // "timestamp" leaves 0. optLong also gives 0 for a non-numeric value. A JSONException is
        // logged, and any field already set is kept.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("pinUid")) {
                this.setPinUid(jsonObject.optString("pinUid"));
            }

            if (jsonObject.has("timestamp")) {
                this.setTimestamp(jsonObject.optLong("timestamp"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public static final Parcelable.Creator<PinCommentReadMessage> CREATOR = new Parcelable.Creator<PinCommentReadMessage>() {

        @Override
        public PinCommentReadMessage createFromParcel(Parcel source) {
            return new PinCommentReadMessage(source);
        }

        @Override
        public PinCommentReadMessage[] newArray(int size) {
            return new PinCommentReadMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pinUid is written before timestamp. The Parcel constructor reads them in that order, so
        // both sides must change together.
        dest.writeString(this.getPinUid());
        dest.writeLong(this.getTimestamp());
    }

    public PinCommentReadMessage(Parcel in) {
        this.setPinUid(in.readString());
        this.setTimestamp(in.readLong());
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
}
