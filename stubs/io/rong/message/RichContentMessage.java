// Stand-in for the IM SDK (io.rong.message.RichContentMessage), written from the app's calls.
package io.rong.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** A link card: title, digest, picture and url. */
@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public RichContentMessage() {}

    public RichContentMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("title")) this.title = o.optString("title");
            if (o.has("content")) this.content = o.optString("content");
            if (o.has("imageUri")) this.imgUrl = o.optString("imageUri");
            if (o.has("url")) this.url = o.optString("url");
        } catch (JSONException e) {
            io.rong.common.RLog.e("RichContentMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("title", title);
            o.putOpt("content", content);
            o.putOpt("imageUri", imgUrl);
            o.putOpt("url", url);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    @Override
    public List<String> getSearchableWord() { return title == null ? null : Collections.singletonList(title); }

    public static RichContentMessage obtain(String title, String content, String imageUrl) { return obtain(title, content, imageUrl, null); }

    public static RichContentMessage obtain(String title, String content, String imageUrl, String url) {
        RichContentMessage m = new RichContentMessage();
        m.title = title;
        m.content = content;
        m.imgUrl = imageUrl;
        m.url = url;
        return m;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RichContentMessage> CREATOR = new Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel source) { return new RichContentMessage(source.createByteArray()); }

        @Override
        public RichContentMessage[] newArray(int size) { return new RichContentMessage[size]; }
    };
}
