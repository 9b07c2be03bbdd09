/*
 * Carries a destruct time together with the id of the user who set it. The message moves between
 * three forms, built by obtain or received: JSON bytes through encode and the byte constructor,
 * and a Parcel through writeToParcel and the Parcel constructor. Both pairs have to stay
 * symmetric. A null operator id is left out of the JSON and comes back as null, and a missing time
 * reads as 0.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets how many seconds after reading the messages of an encrypted (secret) chat are destroyed;
 * sent by the user who changed it. Stored, not counted.
 */
@MessageTag(value = "RCE:SelfDestructTime", flag = MessageTag.ISPERSISTED)
public class SelfDestructTimeMessage extends MessageContent {
    private static final String TAG = "SelfDestructTimeMessage";

    private long selfDestructTime;
    private String operatorId;

    /**
     * Private, so code that sends this message has to use obtain. Received copies come from the
     * byte or Parcel constructor.
     */
    private SelfDestructTimeMessage() {
    }

    /**
     * Takes both values unchecked. Zero or a negative time is stored as given.
     */
    public static SelfDestructTimeMessage obtain(long selfDestructTime, String operatorId) {
        SelfDestructTimeMessage message = new SelfDestructTimeMessage();
        message.selfDestructTime = selfDestructTime;
        message.operatorId = operatorId;
        return message;
    }

    public long getSelfDestructTime() {
        return selfDestructTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("selfDestructTime", selfDestructTime);
            // putOpt skips the key when operatorId is null. The byte constructor then sees no key
            // and restores null, so obtain(10, null) survives a round trip unchanged.
            json.putOpt("operatorId", operatorId);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public SelfDestructTimeMessage(byte[] data) {
        // With null data the time stays 0 and the operator stays null.
        if (data == null) {
            return;
        }
        try {
            // Only this line can throw: the String decode or the JSON parse. A failure is logged
            // and leaves both fields at their defaults.
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            selfDestructTime = json.optLong("selfDestructTime");
            // Null is kept only when the key is absent. A present string is copied as it is.
            operatorId = json.has("operatorId") ? json.optString("operatorId") : null;
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, "decode failed: " + e.getMessage());
        }
    }

    public SelfDestructTimeMessage(Parcel in) {
        // Reads in the same order writeToParcel writes: the long first, then the string. Changing
        // either side alone would misread the fields.
        selfDestructTime = ParcelUtils.readLongFromParcel(in);
        operatorId = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, selfDestructTime);
        ParcelUtils.writeToParcel(dest, operatorId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelfDestructTimeMessage> CREATOR = new Parcelable.Creator<SelfDestructTimeMessage>() {
        @Override
        public SelfDestructTimeMessage createFromParcel(Parcel source) {
            return new SelfDestructTimeMessage(source);
        }

        @Override
        public SelfDestructTimeMessage[] newArray(int size) {
            return new SelfDestructTimeMessage[size];
        }
    };
}
