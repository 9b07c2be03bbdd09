/*
 * Carries an operator id, a pin id and a timestamp. These are decoded from UTF-8 JSON bytes and
 * copied through a Parcel in a fixed order. encode returns null.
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

@MessageTag(value = "RCE:PinConfirm", flag = MessageTag.NONE)
public class PinConfirmMessage extends MessageContent {
    private static final String TAG = "PinConfirmMessage";

    private String operatorUid;
    private String pinUid;
    private long timestamp;


    @Override
    public byte[] encode() {
        return null;
    }

    public PinConfirmMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Keys are applied only when present, leaving null ids or a 0 timestamp otherwise. optLong
        // also gives 0 for a value that is not numeric. A JSONException is only logged, and fields
        // parsed before it stay set.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("operatorUid")) {
                this.setOperatorUid(jsonObject.optString("operatorUid"));
            }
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

    public static final Parcelable.Creator<PinConfirmMessage> CREATOR = new Parcelable.Creator<PinConfirmMessage>() {

        @Override
        public PinConfirmMessage createFromParcel(Parcel source) {
            return new PinConfirmMessage(source);
        }

        @Override
        public PinConfirmMessage[] newArray(int size) {
            return new PinConfirmMessage[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is operator, pin, timestamp. The Parcel constructor reads in the same order,
        // and any reordering must be done on both sides.
        dest.writeString(this.getOperatorUid());
        dest.writeString(this.getPinUid());
        dest.writeLong(this.getTimestamp());
    }

    public PinConfirmMessage(Parcel in) {
        this.setOperatorUid(in.readString());
        this.setPinUid(in.readString());
        this.setTimestamp(in.readLong());
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public String getOperatorUid() {
        return operatorUid;
    }

    public void setOperatorUid(String operatorUid) {
        this.operatorUid = operatorUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
