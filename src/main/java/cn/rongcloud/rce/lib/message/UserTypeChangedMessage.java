/*
 * Carries a user id and an integer user type as a command that is neither stored nor counted. It
 * round-trips through JSON with encode and the byte constructor, and through a Parcel with
 * writeToParcel and the Parcel constructor, keeping the same two fields in the same order. The
 * class has no factory and no no-argument constructor, so instances come only from received data.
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

/**
 * Server command: the signed-in user's type changed (e.g. visitor became staff), so the cached
 * data is cleared and the user signs in again. Neither stored nor counted.
 */
@MessageTag(value = "RCE:UserTypeChanged", flag = MessageTag.NONE)
public class UserTypeChangedMessage extends MessageContent {
    private static final String TAG = "UserTypeChangedMessage";

    /**
     * Null until it is decoded, and it stays null when the JSON has no "userId" key.
     */
    private String userId;
    /**
     * Defaults to 0 when it is missing or when decoding fails.
     */
    private int userType;

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves the key out when userId is null, and the byte constructor turns the
            // missing key back into null.
            json.putOpt("userId", userId);
            json.put("userType", userType);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public UserTypeChangedMessage(byte[] data) {
        // Null data leaves both fields at their defaults: a null id and type 0.
        if (data == null) {
            return;
        }
        try {
            // Only the String decode and the JSON parse can throw. If either fails, the error is
            // logged and both fields keep their defaults.
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            userId = json.has("userId") ? json.optString("userId") : null;
            // A missing or non-numeric value gives 0. A numeric string such as "2" gives 2.
            userType = json.optInt("userType");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, "decode failed: " + e.getMessage());
        }
    }

    public UserTypeChangedMessage(Parcel in) {
        // Reads in the order writeToParcel writes, string first and then int. The two methods must
        // change together.
        userId = ParcelUtils.readFromParcel(in);
        userType = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, userType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserTypeChangedMessage> CREATOR = new Parcelable.Creator<UserTypeChangedMessage>() {
        @Override
        public UserTypeChangedMessage createFromParcel(Parcel source) {
            return new UserTypeChangedMessage(source);
        }

        @Override
        public UserTypeChangedMessage[] newArray(int size) {
            return new UserTypeChangedMessage[size];
        }
    };
}
