/*
 * Carries a device id and a platform string, plus optional user and mention info, as JSON. encode
 * and the byte[] constructor use the same four keys: "user", "mentionedInfo", "deviceId" and
 * "platform". The parcel form holds extra, deviceId and platform instead, written and read in that
 * order.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:LoginExit", flag = MessageTag.NONE)
public class LoginLockMessage extends MessageContent {
    private static String TAG = "LoginLockMessage";

    private String deviceId;
    private String platform;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonStr = new JSONObject();

        try {
            if (this.getJSONUserInfo() != null) {
                jsonStr.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonStr.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // In org.json, put with a null value removes the key. An unset deviceId or platform is
            // therefore absent from the output rather than written as null.
            jsonStr.put("deviceId", deviceId);
            jsonStr.put("platform", platform);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 must be supported by every Java platform, so in practice the JSON bytes are
            // returned and the null below is not reached.
            return jsonStr.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        return null;
    }

    public LoginLockMessage(byte[] data) {
        super(data);

        // For null input nothing is parsed, and every field keeps its default null.
        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        // jsonStr is still null only when UTF-8 decoding threw above.
        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }

            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            // The has checks keep an absent key's field null rather than "", matching how encode
            // leaves null values out.
            if (jsonObject.has("deviceId")) {
                this.deviceId = jsonObject.optString("deviceId");
            }
            if (jsonObject.has("platform")) {
                this.platform = jsonObject.optString("platform");
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public static final Parcelable.Creator<LoginLockMessage> CREATOR = new Parcelable.Creator<LoginLockMessage>() {

        @Override
        public LoginLockMessage createFromParcel(Parcel source) {
            return new LoginLockMessage(source);
        }

        @Override
        public LoginLockMessage[] newArray(int size) {
            return new LoginLockMessage[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is extra, deviceId, platform. The Parcel constructor reads in the same
        // order, and both sides must change together.
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.deviceId);
        ParcelUtils.writeToParcel(dest, this.platform);
    }


    public LoginLockMessage(Parcel in) {
        this.setExtra(ParcelUtils.readFromParcel(in));
        this.setDeviceId(ParcelUtils.readFromParcel(in));
        this.setPlatform(ParcelUtils.readFromParcel(in));
    }
}
