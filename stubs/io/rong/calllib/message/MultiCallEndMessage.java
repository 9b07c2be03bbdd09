// Stand-in for the IM SDK (io.rong.calllib.message.MultiCallEndMessage), written from the app's calls.
package io.rong.calllib.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Notice that a group call ended. */
@MessageTag(value = "RC:VCMultiEnd", flag = MessageTag.ISPERSISTED)
public class MultiCallEndMessage extends MessageContent {
    private int reasonValue;
    private int mediaTypeValue;

    public MultiCallEndMessage() {}

    public MultiCallEndMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            this.reasonValue = o.optInt("reason");
            this.mediaTypeValue = o.optInt("mediaType");
        } catch (JSONException e) {
            io.rong.common.RLog.e("MultiCallEndMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("reason", reasonValue);
            o.put("mediaType", mediaTypeValue);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public int getReasonValue() { return reasonValue; }

    public void setReasonValue(int reasonValue) { this.reasonValue = reasonValue; }

    public int getMediaTypeValue() { return mediaTypeValue; }

    public void setMediaTypeValue(int mediaTypeValue) { this.mediaTypeValue = mediaTypeValue; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<MultiCallEndMessage> CREATOR = new Creator<MultiCallEndMessage>() {
        @Override
        public MultiCallEndMessage createFromParcel(Parcel source) { return new MultiCallEndMessage(source.createByteArray()); }

        @Override
        public MultiCallEndMessage[] newArray(int size) { return new MultiCallEndMessage[size]; }
    };
}
