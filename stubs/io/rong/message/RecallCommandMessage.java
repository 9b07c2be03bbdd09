// Stand-in for the IM SDK (io.rong.message.RecallCommandMessage), written from the app's calls.
package io.rong.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** The command that asks clients to recall a message. */
@MessageTag(value = "RC:RcCmd", flag = MessageTag.NONE)
public class RecallCommandMessage extends MessageContent {
    private String messageUId;
    private int conversationType;
    private String targetId;
    private long sentTime;
    private boolean admin;
    private boolean delete;

    public RecallCommandMessage() {}

    /** The command that recalls the message of messageUId. */
    public RecallCommandMessage(String messageUId) { this.messageUId = messageUId; }

    public RecallCommandMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("messageUId")) this.messageUId = o.optString("messageUId");
            this.conversationType = o.optInt("conversationType");
            if (o.has("targetId")) this.targetId = o.optString("targetId");
            this.sentTime = o.optLong("sentTime");
            this.admin = o.optBoolean("isAdmin");
            this.delete = o.optBoolean("isDelete");
        } catch (JSONException e) {
            io.rong.common.RLog.e("RecallCommandMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("messageUId", messageUId);
            o.put("conversationType", conversationType);
            o.putOpt("targetId", targetId);
            o.put("sentTime", sentTime);
            o.put("isAdmin", admin);
            o.put("isDelete", delete);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getMessageUId() { return messageUId; }

    public void setMessageUId(String messageUId) { this.messageUId = messageUId; }

    public int getConversationType() { return conversationType; }

    public void setConversationType(int conversationType) { this.conversationType = conversationType; }

    public String getTargetId() { return targetId; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public long getSentTime() { return sentTime; }

    public void setSentTime(long sentTime) { this.sentTime = sentTime; }

    public boolean isAdmin() { return admin; }

    public void setAdmin(boolean admin) { this.admin = admin; }

    public boolean isDelete() { return delete; }

    public void setDelete(boolean delete) { this.delete = delete; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RecallCommandMessage> CREATOR = new Creator<RecallCommandMessage>() {
        @Override
        public RecallCommandMessage createFromParcel(Parcel source) { return new RecallCommandMessage(source.createByteArray()); }

        @Override
        public RecallCommandMessage[] newArray(int size) { return new RecallCommandMessage[size]; }
    };
}
