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
 * Notice of a live room from the server: msgType "2" started, "3" paused, "4" ended, "5" the
 * room's notice (content). Neither stored nor counted.
 */
@MessageTag(value = "app:GkLiveNtyMsg", flag = MessageTag.NONE)
public class GkLiveNtyMessage extends MessageContent {
    private static final String TAG = "GkLiveNtyMessage";

    private String msgType;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("msgType", msgType);
            json.putOpt("content", content);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public GkLiveNtyMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            msgType = json.has("msgType") ? json.optString("msgType") : null;
            content = json.has("content") ? json.optString("content") : null;
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, "decode failed: " + e.getMessage());
        }
    }

    public GkLiveNtyMessage(Parcel in) {
        msgType = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GkLiveNtyMessage> CREATOR = new Parcelable.Creator<GkLiveNtyMessage>() {
        @Override
        public GkLiveNtyMessage createFromParcel(Parcel source) {
            return new GkLiveNtyMessage(source);
        }

        @Override
        public GkLiveNtyMessage[] newArray(int size) {
            return new GkLiveNtyMessage[size];
        }
    };
}
