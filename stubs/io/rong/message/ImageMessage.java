// Stand-in for the IM SDK (io.rong.message.ImageMessage), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A picture: thumbnail, local file and uploaded url. */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;
    private String base64;

    public ImageMessage() {}

    public ImageMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            parseMediaJson(o);
            if (!TextUtils.isEmpty(o.optString("thumUri"))) this.thumUri = Uri.parse(o.optString("thumUri"));
            this.full = o.optBoolean("isFull");
            if (o.has("content")) base64 = o.optString("content");
        } catch (JSONException e) {
            io.rong.common.RLog.e("ImageMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            if (thumUri != null) o.put("thumUri", thumUri.toString());
            o.put("isFull", full);
            o.putOpt("content", base64);
        } catch (JSONException ignored) {
        }
        putMediaJson(o);
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() { return thumUri; }

    public void setThumUri(Uri thumUri) { this.thumUri = thumUri; }

    public boolean isFull() { return full; }

    public void setFull(boolean full) { this.full = full; }

    public String getBase64() { return base64; }

    public void setBase64(String base64) { this.base64 = base64; }

    public static ImageMessage obtain() { return new ImageMessage(); }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) { return obtain(thumUri, localUri, false); }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.setLocalPath(localUri);
        m.full = isFull;
        return m;
    }

    public Uri getLocalUri() { return getLocalPath(); }

    public void setLocalUri(Uri uri) { setLocalPath(uri); }

    public Uri getRemoteUri() { return getMediaUrl(); }

    public void setRemoteUri(Uri uri) { setMediaUrl(uri); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) { return new ImageMessage(source.createByteArray()); }

        @Override
        public ImageMessage[] newArray(int size) { return new ImageMessage[size]; }
    };
}
