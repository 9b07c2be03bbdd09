// Stand-in for the IM SDK (io.rong.imkit.feature.forward.CombineMessage), written from the app's calls.
package io.rong.imkit.feature.forward;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Several forwarded messages combined into one (an HTML file with a title and summary). */
@MessageTag(value = "RC:CombineMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CombineMessage extends MediaMessageContent {
    private String title;
    private int conversationTypeValue;
    /**
     * The stub keeps a single summary string under "summary", while the kit's CombineMessage
     * carries a list of summaries and a list of sender names.
     */
    private String summary;

    public CombineMessage() {}

    public CombineMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            parseMediaJson(o);
            if (o.has("title")) this.title = o.optString("title");
            this.conversationTypeValue = o.optInt("conversationType");
            if (o.has("summary")) this.summary = o.optString("summary");
        } catch (JSONException e) {
            io.rong.common.RLog.e("CombineMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("title", title);
            o.put("conversationType", conversationTypeValue);
            o.putOpt("summary", summary);
        } catch (JSONException ignored) {
        }
        putMediaJson(o);
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getConversationTypeValue() { return conversationTypeValue; }

    public void setConversationTypeValue(int conversationTypeValue) { this.conversationTypeValue = conversationTypeValue; }

    public String getSummary() { return summary; }

    public void setSummary(String summary) { this.summary = summary; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<CombineMessage> CREATOR = new Creator<CombineMessage>() {
        @Override
        public CombineMessage createFromParcel(Parcel source) { return new CombineMessage(source.createByteArray()); }

        @Override
        public CombineMessage[] newArray(int size) { return new CombineMessage[size]; }
    };
}
