// Stand-in for the IM SDK (io.rong.message.ReferenceMessage), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** A reply quoting another message (kept as its JSON and type). */
@MessageTag(value = "RC:ReferenceMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ReferenceMessage extends MediaMessageContent {
    private String userId;
    private String objName;
    private String editSendText;
    private String referMsgJson;

    public ReferenceMessage() {}

    public ReferenceMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            parseMediaJson(o);
            if (o.has("referMsgUserId")) this.userId = o.optString("referMsgUserId");
            if (o.has("objName")) this.objName = o.optString("objName");
            if (o.has("content")) this.editSendText = o.optString("content");
            if (o.has("referMsg")) this.referMsgJson = o.optString("referMsg");
        } catch (JSONException e) {
            io.rong.common.RLog.e("ReferenceMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("referMsgUserId", userId);
            o.putOpt("objName", objName);
            o.putOpt("content", editSendText);
            o.putOpt("referMsg", referMsgJson);
        } catch (JSONException ignored) {
        }
        putMediaJson(o);
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getObjName() { return objName; }

    public void setObjName(String objName) { this.objName = objName; }

    public String getEditSendText() { return editSendText; }

    public void setEditSendText(String editSendText) { this.editSendText = editSendText; }

    public String getReferMsgJson() { return referMsgJson; }

    public void setReferMsgJson(String referMsgJson) { this.referMsgJson = referMsgJson; }

    @Override
    public List<String> getSearchableWord() { return editSendText == null ? null : Collections.singletonList(editSendText); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ReferenceMessage> CREATOR = new Creator<ReferenceMessage>() {
        @Override
        public ReferenceMessage createFromParcel(Parcel source) { return new ReferenceMessage(source.createByteArray()); }

        @Override
        public ReferenceMessage[] newArray(int size) { return new ReferenceMessage[size]; }
    };
}
