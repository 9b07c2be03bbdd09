// Stand-in for the IM SDK (io.rong.message.TextMessage), written from the app's calls.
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

/** A text message. */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage() {}

    public TextMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("content")) this.content = o.optString("content");
        } catch (JSONException e) {
            io.rong.common.RLog.e("TextMessage", "bad json: " + e.getMessage());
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

    @Override
    public List<String> getSearchableWord() { return content == null ? null : Collections.singletonList(content); }

    public TextMessage(String content) { this.content = content; }

    public static TextMessage obtain(String text) { return new TextMessage(text); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) { return new TextMessage(source.createByteArray()); }

        @Override
        public TextMessage[] newArray(int size) { return new TextMessage[size]; }
    };
}
