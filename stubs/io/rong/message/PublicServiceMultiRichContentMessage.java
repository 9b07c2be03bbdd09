// Stand-in for the IM SDK (io.rong.message.PublicServiceMultiRichContentMessage), written from the app's calls.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A public account's article message (articles as JSON). */
@MessageTag(value = "RC:PSMultiImgTxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {
    private final ArrayList<RichContentItem> items = new ArrayList<>();

    public PublicServiceMultiRichContentMessage() {}

    public PublicServiceMultiRichContentMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            JSONArray arr = o.optJSONArray("articles"); if (arr != null) for (int i = 0; i < arr.length(); i++) items.add(new RichContentItem(arr.optJSONObject(i)));
        } catch (JSONException ignored) {
        }
    }

    public ArrayList<RichContentItem> getMessages() { return items; }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            JSONArray arr = new JSONArray(); for (RichContentItem it : items) arr.put(it.toJson()); o.put("articles", arr);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(encode()); }

    public static final Creator<PublicServiceMultiRichContentMessage> CREATOR = new Creator<PublicServiceMultiRichContentMessage>() {
        @Override
        public PublicServiceMultiRichContentMessage createFromParcel(Parcel source) { return new PublicServiceMultiRichContentMessage(source.createByteArray()); }

        @Override
        public PublicServiceMultiRichContentMessage[] newArray(int size) { return new PublicServiceMultiRichContentMessage[size]; }
    };
}
