/*
 * Carries a device lock event: an action, LOCK or CLEAR, and the id of the device it concerns. The
 * byte[] constructor parses incoming UTF-8 JSON with the keys action and device_id. Parceling
 * writes the action as its number and then the device id, and the Parcel constructor reads them in
 * that order. encode returns an empty array. The no-argument constructor leaves both fields null
 * for the setters to fill.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  多端设备锁定
 */
@MessageTag(value = "RCE:DeviMonitor", flag = MessageTag.NONE)
public class RCEDeviceMonitorMessage extends MessageContent {
    public enum ActionType {
        LOCK(1),
        CLEAR(2);
        private int value;

        private ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the number on the shared constant for the whole process, which also changes what
         * valueOf(int) will match.
         */
        public void setValue(int value) {
            this.value = value;
        }
        /**
         * Returns the constant whose number matches. Any other number, including 0, returns null.
         * This int overload sits beside the built-in valueOf(String).
         */
        public static ActionType valueOf(int value) {
            for (ActionType p : ActionType.values()) {
                if (value==p.getValue()) return p;
            }
            return null;
        }
    }
    private ActionType actionType;
    private String deviceId;

    @Override
    public byte[] encode() {
        return new byte[0];
    }
    public RCEDeviceMonitorMessage(){
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // actionType must be set before parceling, because getValue is called on it.
        parcel.writeInt(actionType.getValue());
        parcel.writeString(deviceId);
    }
    public RCEDeviceMonitorMessage(Parcel in) {
        actionType = ActionType.valueOf(in.readInt());
        deviceId = in.readString();
    }
    public RCEDeviceMonitorMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt returns 0 when action is absent or not numeric, and 0 matches no constant, so
            // actionType then becomes null. For example, {"action":2,"device_id":"d1"} gives CLEAR
            // and device d1.
            actionType = ActionType.valueOf(jsonObj.optInt("action"));
            deviceId = jsonObj.optString("device_id");
        } catch (JSONException e) {
            RceLog.e("RCEDeviceMonitorMessage", "JSONException " + e.getMessage());
        }
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static final Creator<RCEDeviceMonitorMessage> CREATOR = new Creator<RCEDeviceMonitorMessage>() {

        @Override
        public RCEDeviceMonitorMessage createFromParcel(Parcel source) {
            return new RCEDeviceMonitorMessage(source);
        }

        @Override
        public RCEDeviceMonitorMessage[] newArray(int size) {
            return new RCEDeviceMonitorMessage[size];
        }
    };
}
