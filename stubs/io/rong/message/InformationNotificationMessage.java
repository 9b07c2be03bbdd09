// Stand-in for the IM SDK (io.rong.message.InformationNotificationMessage), written from the app's calls.
package io.rong.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A grey notice line in a conversation. */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends NotificationMessage {
    private String message;

    public InformationNotificationMessage() {}

    public InformationNotificationMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("message")) this.message = o.optString("message");
        } catch (JSONException e) {
            io.rong.common.RLog.e("InformationNotificationMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("message", message);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public InformationNotificationMessage(String message) { this.message = message; }

    public static InformationNotificationMessage obtain(String message) { return new InformationNotificationMessage(message); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<InformationNotificationMessage> CREATOR = new Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel source) { return new InformationNotificationMessage(source.createByteArray()); }

        @Override
        public InformationNotificationMessage[] newArray(int size) { return new InformationNotificationMessage[size]; }
    };
}
