// Stand-in for the IM SDK (io.rong.message.SightMessage), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A short video: thumbnail, duration, file. */
@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MediaMessageContent {
    private Uri thumbUri;
    private int duration;
    private long size;
    private String base64;

    public SightMessage() {}

    public SightMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            parseMediaJson(o);
            if (!TextUtils.isEmpty(o.optString("sightThumb"))) this.thumbUri = Uri.parse(o.optString("sightThumb"));
            this.duration = o.optInt("duration");
            this.size = o.optLong("size");
            if (o.has("content")) base64 = o.optString("content");
        } catch (JSONException e) {
            io.rong.common.RLog.e("SightMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            if (thumbUri != null) o.put("sightThumb", thumbUri.toString());
            o.put("duration", duration);
            o.put("size", size);
            o.putOpt("content", base64);
        } catch (JSONException ignored) {
        }
        putMediaJson(o);
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumbUri() { return thumbUri; }

    public void setThumbUri(Uri thumbUri) { this.thumbUri = thumbUri; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public String getBase64() { return base64; }

    public void setBase64(String base64) { this.base64 = base64; }

    public static SightMessage obtain(Uri localUrl, int duration) {
        SightMessage m = new SightMessage();
        m.setLocalPath(localUrl);
        m.duration = duration;
        if (localUrl != null && localUrl.getPath() != null) {
            java.io.File f = new java.io.File(localUrl.getPath());
            m.setName(f.getName());
            m.size = f.length();
        }
        return m;
    }

    public static SightMessage obtain(android.content.Context context, Uri localUrl, int duration) { return obtain(localUrl, duration); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) { return new SightMessage(source.createByteArray()); }

        @Override
        public SightMessage[] newArray(int size) { return new SightMessage[size]; }
    };
}
