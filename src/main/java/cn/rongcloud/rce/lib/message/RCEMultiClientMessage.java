/*
 * Reports another client's state: what it did (LOCK, UNLOCK or REQUEST) and on which platform
 * (WEB, PC or MOBILE). The byte[] constructor reads the numeric action and platform keys from
 * UTF-8 JSON and maps each through its enum's valueOf(int). Parceling writes the two numbers as
 * action then platform, and the Parcel constructor maps them back the same way. encode returns an
 * empty array. The no-argument constructor leaves both fields null, and the class has no setters
 * to fill them.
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
 *  多端状态Message
 */
@MessageTag(value = "RCE:MultiClient", flag = MessageTag.NONE)
public class RCEMultiClientMessage extends MessageContent {

    public enum PlatformType {
        WEB(1),
        PC(2),
        MOBILE(3);
        private int value;

        private PlatformType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the number on the shared constant for the whole process, which shifts what
         * valueOf(int) matches.
         */
        public void setValue(int value) {
            this.value = value;
        }
        /**
         * Returns the constant whose number equals value, otherwise null. For example, 2 gives PC
         * and 4 gives null.
         */
        public static PlatformType valueOf(int value) {
            for (PlatformType p : PlatformType.values()) {
                if (value==p.getValue()) return p;
            }
            return null;
        }
    }
    public enum ActionType {
        LOCK(1),
        UNLOCK(2),
        REQUEST(3);
        private int value;

        private ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
        /**
         * Works the same way for actions: 3 gives REQUEST, and 0 gives null.
         */
        public static ActionType valueOf(int value) {
            for (ActionType p : ActionType.values()) {
                if (value==p.getValue()) return p;
            }
            return null;
        }
    }
    private ActionType actionType;
    private PlatformType platformType;

    @Override
    public byte[] encode() {
        return new byte[0];
    }
    public RCEMultiClientMessage(){
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Both enum fields must be non-null here, because getValue is called on each. A field
        // decoded from an unknown number is null.
        parcel.writeInt(actionType.getValue());
        parcel.writeInt(platformType.getValue());
    }
    public RCEMultiClientMessage(Parcel in) {
        actionType = ActionType.valueOf(in.readInt());
        platformType = PlatformType.valueOf(in.readInt());

    }
    public RCEMultiClientMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing or non-numeric key gives 0 from optInt, which matches no constant, so that
            // field becomes null. For example, {"action":1,"platform":3} gives LOCK on MOBILE.
            actionType = ActionType.valueOf(jsonObj.optInt("action"));
            platformType = PlatformType.valueOf(jsonObj.optInt("platform"));


        } catch (JSONException e) {
            RceLog.e("RCEMultiClientMessage", "JSONException " + e.getMessage());
        }
    }

    public ActionType getActionType() {
        return actionType;
    }


    public PlatformType getPlatformType() {
        return platformType;
    }


    public static final Creator<RCEMultiClientMessage> CREATOR = new Creator<RCEMultiClientMessage>() {

        @Override
        public RCEMultiClientMessage createFromParcel(Parcel source) {
            return new RCEMultiClientMessage(source);
        }

        @Override
        public RCEMultiClientMessage[] newArray(int size) {
            return new RCEMultiClientMessage[size];
        }
    };
}
