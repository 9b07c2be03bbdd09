/*
 * Carries notice that a pin was deleted: the pin's id, the id of the user who removed it, and a
 * timestamp. Incoming content arrives as UTF-8 JSON bytes and is parsed by the byte[] constructor.
 * Android parceling copies the same three fields through writeToParcel and the Parcel constructor,
 * which must read them in the order they were written. encode returns null, so this class builds
 * no outgoing payload of its own.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 置顶被删除 消息
 */
@MessageTag(value = "RCE:PinDeleted", flag = 16)
public class PinDeletedMessage extends MessageContent {
    private static final String TAG = "PinDeletedMessage";
    private  String pinUid;
    private  String operatorUid;
    private  long timestamp;


    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getOperatorUid());
        parcel.writeString(getPinUid());
        parcel.writeLong(getTimestamp());
    }
    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<PinDeletedMessage> CREATOR = new Creator<PinDeletedMessage>() {

        @Override
        public PinDeletedMessage createFromParcel(Parcel source) {
            return new PinDeletedMessage(source);
        }

        @Override
        public PinDeletedMessage[] newArray(int size) {
            return new PinDeletedMessage[size];
        }
    };
    public PinDeletedMessage(Parcel in) {
        setOperatorUid(in.readString());
        setPinUid(in.readString());
        setTimestamp(in.readLong());
    }
    /**
     * Decodes UTF-8 JSON such as {"operatorUid":"u1","pinUid":"p9","timestamp":5} into operatorUid
     * u1, pinUid p9 and timestamp 5.
     */
    public PinDeletedMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is applied only when present, so absent keys leave the field at null or 0.
            // If the text is not valid JSON, the error is logged and every field keeps its
            // default.
            if (jsonObj.has("operatorUid")) {
                setOperatorUid(jsonObj.optString("operatorUid"));
            }
            if (jsonObj.has("pinUid")) {
                setPinUid(jsonObj.optString("pinUid"));
            }
            if (jsonObj.has("timestamp")) {
                setTimestamp(jsonObj.optLong("timestamp"));
            }


        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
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
