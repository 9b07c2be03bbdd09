// Stand-in for the IM SDK (io.rong.imlib.publicservice.message.PublicServiceRichContentMessage), written from the app's calls.
package io.rong.imlib.publicservice.message;

import io.rong.message.RichContentItem;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A public account's article message (articles as JSON). */
@MessageTag(value = "RC:PSImgTxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PublicServiceRichContentMessage extends MessageContent {
    private RichContentItem item;

    public PublicServiceRichContentMessage() {}

    public PublicServiceRichContentMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            JSONArray arr = o.optJSONArray("articles"); if (arr != null && arr.length() > 0) item = new RichContentItem(arr.optJSONObject(0));
        } catch (JSONException ignored) {
        }
    }

    public RichContentItem getMessage() { return item; }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            JSONArray arr = new JSONArray(); if (item != null) arr.put(item.toJson()); o.put("articles", arr);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(encode()); }

    public static final Creator<PublicServiceRichContentMessage> CREATOR = new Creator<PublicServiceRichContentMessage>() {
        @Override
        public PublicServiceRichContentMessage createFromParcel(Parcel source) { return new PublicServiceRichContentMessage(source.createByteArray()); }

        @Override
        public PublicServiceRichContentMessage[] newArray(int size) { return new PublicServiceRichContentMessage[size]; }
    };
}
