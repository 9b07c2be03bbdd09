// Stand-in for the IM SDK (io.rong.message.GIFMessage), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** An animated picture. */
@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GIFMessage extends MediaMessageContent {
    private long gifDataSize;
    private int width;
    private int height;

    public GIFMessage() {}

    public GIFMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            parseMediaJson(o);
            this.gifDataSize = o.optLong("gifDataSize");
            this.width = o.optInt("width");
            this.height = o.optInt("height");
        } catch (JSONException e) {
            io.rong.common.RLog.e("GIFMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("gifDataSize", gifDataSize);
            o.put("width", width);
            o.put("height", height);
        } catch (JSONException ignored) {
        }
        putMediaJson(o);
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public long getGifDataSize() { return gifDataSize; }

    public void setGifDataSize(long gifDataSize) { this.gifDataSize = gifDataSize; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage m = new GIFMessage();
        m.setLocalPath(localUri);
        if (localUri != null && localUri.getPath() != null) m.gifDataSize = new java.io.File(localUri.getPath()).length();
        return m;
    }

    public Uri getRemoteUri() { return getMediaUrl(); }

    public void setRemoteUri(Uri uri) { setMediaUrl(uri); }

    public Uri getLocalUri() { return getLocalPath(); }

    public void setLocalUri(Uri uri) { setLocalPath(uri); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel source) { return new GIFMessage(source.createByteArray()); }

        @Override
        public GIFMessage[] newArray(int size) { return new GIFMessage[size]; }
    };
}
