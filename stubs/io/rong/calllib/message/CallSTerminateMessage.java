// Stand-in for the IM SDK (io.rong.calllib.message.CallSTerminateMessage), written from the app's calls.
package io.rong.calllib.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** The summary of a finished one-to-one call. */
@MessageTag(value = "RC:VCSummary", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class CallSTerminateMessage extends MessageContent {
    private String direction;
    private int mediaTypeValue;
    private int reasonValue;
    private String extraInfo;
    private long duration;

    public CallSTerminateMessage() {}

    public CallSTerminateMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("direction")) this.direction = o.optString("direction");
            this.mediaTypeValue = o.optInt("mediaType");
            this.reasonValue = o.optInt("reason");
            if (o.has("extraInfo")) this.extraInfo = o.optString("extraInfo");
            this.duration = o.optLong("duration");
        } catch (JSONException e) {
            io.rong.common.RLog.e("CallSTerminateMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("direction", direction);
            o.put("mediaType", mediaTypeValue);
            o.put("reason", reasonValue);
            o.putOpt("extraInfo", extraInfo);
            o.put("duration", duration);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getDirection() { return direction; }

    public void setDirection(String direction) { this.direction = direction; }

    public int getMediaTypeValue() { return mediaTypeValue; }

    public void setMediaTypeValue(int mediaTypeValue) { this.mediaTypeValue = mediaTypeValue; }

    public int getReasonValue() { return reasonValue; }

    public void setReasonValue(int reasonValue) { this.reasonValue = reasonValue; }

    public String getExtraInfo() { return extraInfo; }

    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel source) { return new CallSTerminateMessage(source.createByteArray()); }

        @Override
        public CallSTerminateMessage[] newArray(int size) { return new CallSTerminateMessage[size]; }
    };
}
