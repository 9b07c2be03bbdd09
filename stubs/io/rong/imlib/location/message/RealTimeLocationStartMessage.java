// Stand-in for the IM SDK (io.rong.imlib.location.message.RealTimeLocationStartMessage), written from the app's calls.
package io.rong.imlib.location.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Starts sharing a location in real time. */
@MessageTag(value = "RC:RLStart", flag = MessageTag.ISPERSISTED)
public class RealTimeLocationStartMessage extends MessageContent {
    private String content;

    public RealTimeLocationStartMessage() {}

    public RealTimeLocationStartMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("content")) this.content = o.optString("content");
        } catch (JSONException e) {
            io.rong.common.RLog.e("RealTimeLocationStartMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("content", content);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public static RealTimeLocationStartMessage obtain(String content) {
        RealTimeLocationStartMessage m = new RealTimeLocationStartMessage();
        m.content = content;
        return m;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RealTimeLocationStartMessage> CREATOR = new Creator<RealTimeLocationStartMessage>() {
        @Override
        public RealTimeLocationStartMessage createFromParcel(Parcel source) { return new RealTimeLocationStartMessage(source.createByteArray()); }

        @Override
        public RealTimeLocationStartMessage[] newArray(int size) { return new RealTimeLocationStartMessage[size]; }
    };
}
