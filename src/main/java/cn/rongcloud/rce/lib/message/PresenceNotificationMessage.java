/*
 * Carries a presence update for one target: an integer type, the target id, a title, a status
 * value and an update time. The byte[] constructor reads all five fields from UTF-8 JSON with opt
 * getters. The Parcel constructor reads them back in the order writeToParcel writes them. encode
 * returns an empty array, so instances carry no outgoing payload.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:PresNtf", flag = 16)
public class PresenceNotificationMessage extends MessageContent {
    /**
     * Kept as the raw number from the payload; nothing in this class maps it to named kinds.
     */
    private int type;
    private String targetId;
    //标题
    private String title;
    //状态
    private String value;
    //更新时间
    private long updateDt;

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public static final Creator<PresenceNotificationMessage> CREATOR = new Creator<PresenceNotificationMessage>() {
        @Override
        public PresenceNotificationMessage createFromParcel(Parcel source) {
            return new PresenceNotificationMessage(source);
        }

        @Override
        public PresenceNotificationMessage[] newArray(int size) {
            return new PresenceNotificationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.targetId);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeLong(this.updateDt);
    }

    /**
     * Every field is assigned whether or not its key exists. Missing keys give 0 for type and
     * updateDt and an empty string for the three strings. Invalid JSON is printed and leaves all
     * fields null or 0, because the JSONObject constructor throws before any assignment.
     */
    public PresenceNotificationMessage(byte[] data) {
        String jsonString = null;

        try {
            jsonString = new String(data, "UTF-8");

            JSONObject jsonObject = new JSONObject(jsonString);
            this.type = jsonObject.optInt("type");
            this.targetId = jsonObject.optString("targetId");
            this.title = jsonObject.optString("title");
            this.value = jsonObject.optString("value");
            this.updateDt = jsonObject.optLong("updateDt");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes: one int, three strings, then one long.
     */
    protected PresenceNotificationMessage(Parcel in) {
        this.type = in.readInt();
        this.targetId = in.readString();
        this.title = in.readString();
        this.value = in.readString();
        this.updateDt = in.readLong();
    }
}
