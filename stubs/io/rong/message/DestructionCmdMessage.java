// Stand-in for the IM SDK (io.rong.message.DestructionCmdMessage), written from the app's calls.
package io.rong.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Tells the other side that burn-after-reading messages were read. */
@MessageTag(value = "RC:BurnAfterReadingMsg", flag = MessageTag.NONE)
public class DestructionCmdMessage extends MessageContent {
    private String burnMessageUIds;

    public DestructionCmdMessage() {}

    public DestructionCmdMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("msgUIds")) this.burnMessageUIds = o.optString("msgUIds");
        } catch (JSONException e) {
            io.rong.common.RLog.e("DestructionCmdMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("msgUIds", burnMessageUIds);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getBurnMessageUIds() { return burnMessageUIds; }

    public void setBurnMessageUIds(String burnMessageUIds) { this.burnMessageUIds = burnMessageUIds; }

    public void addBurnMessageUId(String uid) {
        burnMessageUIds = burnMessageUIds == null || burnMessageUIds.isEmpty() ? uid : burnMessageUIds + "," + uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<DestructionCmdMessage> CREATOR = new Creator<DestructionCmdMessage>() {
        @Override
        public DestructionCmdMessage createFromParcel(Parcel source) { return new DestructionCmdMessage(source.createByteArray()); }

        @Override
        public DestructionCmdMessage[] newArray(int size) { return new DestructionCmdMessage[size]; }
    };
}
