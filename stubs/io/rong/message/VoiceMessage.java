// Stand-in for the IM SDK (io.rong.message.VoiceMessage), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A voice message (audio kept on this device). */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String base64;

    public VoiceMessage() {}

    public VoiceMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (!TextUtils.isEmpty(o.optString("uri"))) this.uri = Uri.parse(o.optString("uri"));
            this.duration = o.optInt("duration");
            if (o.has("content")) base64 = o.optString("content");
        } catch (JSONException e) {
            io.rong.common.RLog.e("VoiceMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            if (uri != null) o.put("uri", uri.toString());
            o.put("duration", duration);
            o.putOpt("content", base64);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getUri() { return uri; }

    public void setUri(Uri uri) { this.uri = uri; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public String getBase64() { return base64; }

    public void setBase64(String base64) { this.base64 = base64; }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage m = new VoiceMessage();
        m.uri = uri;
        m.duration = duration;
        return m;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) { return new VoiceMessage(source.createByteArray()); }

        @Override
        public VoiceMessage[] newArray(int size) { return new VoiceMessage[size]; }
    };
}
