// Stand-in for the IM SDK (io.rong.message.RecallNotificationMessage), written from the app's calls.
package io.rong.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** Left in place of a recalled message. */
@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends NotificationMessage {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;
    private String recallContent;
    private long recallActionTime;
    private boolean admin;
    private boolean delete;

    public RecallNotificationMessage() {}

    public RecallNotificationMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("operatorId")) this.operatorId = o.optString("operatorId");
            this.recallTime = o.optLong("recallTime");
            if (o.has("originalObjectName")) this.originalObjectName = o.optString("originalObjectName");
            if (o.has("recallContent")) this.recallContent = o.optString("recallContent");
            this.recallActionTime = o.optLong("recallActionTime");
            this.admin = o.optBoolean("isAdmin");
            this.delete = o.optBoolean("isDelete");
        } catch (JSONException e) {
            io.rong.common.RLog.e("RecallNotificationMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("operatorId", operatorId);
            o.put("recallTime", recallTime);
            o.putOpt("originalObjectName", originalObjectName);
            o.putOpt("recallContent", recallContent);
            o.put("recallActionTime", recallActionTime);
            o.put("isAdmin", admin);
            o.put("isDelete", delete);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getOperatorId() { return operatorId; }

    public void setOperatorId(String operatorId) { this.operatorId = operatorId; }

    public long getRecallTime() { return recallTime; }

    public void setRecallTime(long recallTime) { this.recallTime = recallTime; }

    public String getOriginalObjectName() { return originalObjectName; }

    public void setOriginalObjectName(String originalObjectName) { this.originalObjectName = originalObjectName; }

    public String getRecallContent() { return recallContent; }

    public void setRecallContent(String recallContent) { this.recallContent = recallContent; }

    public long getRecallActionTime() { return recallActionTime; }

    public void setRecallActionTime(long recallActionTime) { this.recallActionTime = recallActionTime; }

    public boolean isAdmin() { return admin; }

    public void setAdmin(boolean admin) { this.admin = admin; }

    public boolean isDelete() { return delete; }

    public void setDelete(boolean delete) { this.delete = delete; }

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
        this.recallActionTime = System.currentTimeMillis();
    }

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName, boolean isAdmin, boolean isDelete) {
        this(operatorId, recallTime, originalObjectName);
        this.admin = isAdmin;
        this.delete = isDelete;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RecallNotificationMessage> CREATOR = new Creator<RecallNotificationMessage>() {
        @Override
        public RecallNotificationMessage createFromParcel(Parcel source) { return new RecallNotificationMessage(source.createByteArray()); }

        @Override
        public RecallNotificationMessage[] newArray(int size) { return new RecallNotificationMessage[size]; }
    };
}
