/*
 * Carries the user ids that a pin has been extended to, together with the pin's id and a
 * timestamp, in the JSON shape shown in the class comment. Incoming bytes are parsed by the byte[]
 * constructor. Parceling copies pinUid, timestamp and the receiver list in one fixed order, shared
 * by writeToParcel and the private Parcel constructor. The receiver list is created with the
 * instance and filled in place, never replaced. getReceivers returns that same list, so a caller
 * that changes it changes the message.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  扩散可见人员信息
 * {
 *     "pinUid": 唯一id
 *     "timestamp": long,
 *     "receivers":["用户id","用户id","用户id"]
 * }
 */
@MessageTag(value = "RCE:PinNewReciver", flag = MessageTag.NONE)
public class PinNewReceiverMessage extends MessageContent {
    private static final String TAG = "PinNewReceiverMessage";
    private  String pinUid;
    private  long timestamp;
    /**
     * Starts empty and is never reassigned, so getReceivers never returns null.
     */
    private  List<String> receivers = new ArrayList<>();


    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getPinUid());
        parcel.writeLong(getTimestamp());
        // Pairs with readStringList in the Parcel constructor, which appends the strings into this
        // instance's list.
        parcel.writeStringList(receivers);
    }
    public static final Creator<PinNewReceiverMessage> CREATOR = new Creator<PinNewReceiverMessage>() {

        @Override
        public PinNewReceiverMessage createFromParcel(Parcel source) {
            return new PinNewReceiverMessage(source);
        }

        @Override
        public PinNewReceiverMessage[] newArray(int size) {
            return new PinNewReceiverMessage[size];
        }
    };
    private PinNewReceiverMessage(Parcel in) {
        setPinUid(in.readString());
        setTimestamp(in.readLong());
        // readStringList fills an existing list in place, which is why the field is initialised
        // where it is declared.
        in.readStringList(receivers);
    }
    public PinNewReceiverMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("pinUid")) {
                setPinUid(jsonObj.optString("pinUid"));
            }
            if (jsonObj.has("timestamp")) {
                setTimestamp(jsonObj.optLong("timestamp"));
            }
            // Clears the list first, so a present key replaces any earlier contents, and an empty
            // array leaves the list empty. Items are read with optString, so a numeric element
            // such as 42 is stored as the text "42".
            if (jsonObj.has("receivers")) {
                receivers.clear();
                // If receivers is not an array, getJSONArray throws. The catch logs the error, the
                // list stays cleared, and the pinUid and timestamp parsed above are kept.
                JSONArray jsonArray = jsonObj.getJSONArray("receivers");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int count = 0; count < jsonArray.length(); count++) {
                        receivers.add(jsonArray.optString(count));
                    }
                }
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }
    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }


    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<String> getReceivers() {
        return receivers;
    }
}
