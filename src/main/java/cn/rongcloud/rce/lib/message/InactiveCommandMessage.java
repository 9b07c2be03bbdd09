/*
 * Represents a status command naming a user and a reason. It is decoded from JSON bytes and copied
 * through a Parcel. encode returns an empty array rather than these fields.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:InactiveCmd", flag = MessageTag.STATUS)
public class InactiveCommandMessage extends MessageContent {
    private String userId;
    private String reason;

    public InactiveCommandMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonStr);
            // optString turns a missing key into "". Malformed JSON leaves both fields null, and
            // the exception is only printed.
            userId = object.optString("userId");
            reason = object.optString("reason");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public static final Parcelable.Creator<InactiveCommandMessage> CREATOR = new Parcelable.Creator<InactiveCommandMessage>() {
        @Override
        public InactiveCommandMessage createFromParcel(Parcel source) {
            return new InactiveCommandMessage(source);
        }

        @Override
        public InactiveCommandMessage[] newArray(int size) {
            return new InactiveCommandMessage[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userId is written before reason, and the Parcel constructor reads them in that same
        // order.
        dest.writeString(userId);
        dest.writeString(reason);
    }

    protected InactiveCommandMessage(Parcel in) {
        userId = in.readString();
        reason = in.readString();
    }
}
