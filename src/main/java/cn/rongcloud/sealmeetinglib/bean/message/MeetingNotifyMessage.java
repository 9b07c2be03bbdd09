/*
 * Carries a meeting notification made of an integer action, an operator id and a ResData payload
 * holding one optional "extra" string. encode writes sender info, mention info, action, operator
 * id and a nested "data" object built by getDataInfo into UTF-8 JSON. The byte[] constructor reads
 * the same keys, turning "data" back into a ResData through parseJsonToWhiteData. writeToParcel
 * and the Parcel constructor pair up for in-process passing and must keep the same field order;
 * ResData is parcelled through its own CREATOR.
 */
package cn.rongcloud.sealmeetinglib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.common.util.log.SLog;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入白板信令
 */
@MessageTag(value = "RCMT:MeetingNtfy", flag = MessageTag.NONE)
public class MeetingNotifyMessage extends MessageContent {

    /**
     * The log tag is fixed text rather than taken from the class name, so log lines from this
     * class appear under it.
     */
    private static final String TAG = "JoinWhiteMessage";
    private int action;
    private String operatorId;
    private ResData data;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public ResData getData() {
        return data;
    }

    /**
     * 转换为Json
     */
    public JSONObject getDataInfo() {
        // Returns null when there is no payload, so encode leaves out "data". Otherwise it returns
        // an object that holds "extra" only when it is non-empty, so a payload whose extra is ""
        // or null encodes as {}.
        if (getData() != null) {
            JSONObject obj = new JSONObject();
            try {
                if (!TextUtils.isEmpty(getData().getExtra())) {
                    obj.put("extra", getData().getExtra());
                }
            } catch (JSONException e) {
                RLog.e("MessageContent", "JSONException " + e.getMessage());
            }
            return obj;
        } else {
            return null;
        }
    }

    public void setData(ResData data) {
        this.data = data;
    }

    /**
     * 解析Json转换为ResData实体
     */
    public ResData parseJsonToWhiteData(JSONObject jsonObj) {

        // optString yields an empty string for a missing key, so a ResData is built whenever the
        // "data" object is present; {} decodes to a ResData whose extra is "".
        String extra = jsonObj.optString("extra");
        return extra != null ? new ResData(extra) : null;
    }


    /**
     * Mirrors encode: each failure is logged and swallowed, so a null, undecodable or malformed
     * payload leaves the fields at their defaults, and a JSON error midway keeps only the fields
     * read before it.
     */
    public MeetingNotifyMessage(byte[] data) {
        String jsonStr = null;
        if (data == null) {
            SLog.e(TAG, "Create a whiteboard custom message data is null ");
            return;
        }
        try {
            jsonStr = new String(data, "UTF-8");
            SLog.i("jsonStr", jsonStr);
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Create a whiteboard custom message UnsupportedEncodingException ", e);
        }
        if (jsonStr == null) {
            SLog.e(TAG, "Create a whiteboard custom message jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("action")) {
                setAction(jsonObj.getInt("action"));
                SLog.e(TAG, String.valueOf(jsonObj.getInt("action")));
            }
            if (jsonObj.has("operatorId")) {
                setOperatorId(jsonObj.getString("operatorId"));
                SLog.e(TAG, jsonObj.getString("operatorId"));
            }
            if (jsonObj.has("data")) {
                // getJSONObject throws if "data" is not an object, for example a string, which
                // ends parsing here; action and operatorId read earlier are kept.
                setData(parseJsonToWhiteData(jsonObj.getJSONObject("data")));
                SLog.e(TAG, jsonObj.getString("data"));
            }

        } catch (JSONException e) {
            SLog.e(TAG, "Create a whiteboard custom message JSONException byte[] data " + e.getMessage());
        }

    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            SLog.e(TAG, "action " + action);
            // action is written even when it is 0, so the decoder always sees this key for
            // messages built here.
            jsonObj.put("action", action);

            if (!TextUtils.isEmpty(operatorId)) {
                jsonObj.put("operatorId", operatorId);
                SLog.e(TAG, "operatorId " + operatorId);
            }

            // getDataInfo builds a fresh object on every call; the first call decides whether the
            // key is added and the second supplies the value.
            if (getDataInfo() != null) {
                jsonObj.putOpt("data", getDataInfo());
                SLog.e(TAG, "data " + getData().getClass().getSimpleName());
            } else {
                SLog.e(TAG, "data null");
            }

        } catch (JSONException e) {
            SLog.e(TAG, "Create a whiteboard custom message JSONException encode " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "Create a whiteboard custom message UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * 序列化成员
     *
     * @param dest  序列化对象
     * @param flags 序列标识
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order action, operatorId, data, user info is the contract with the Parcel
        // constructor below.
        dest.writeInt(getAction());
        dest.writeString(getOperatorId());
        ParcelUtils.writeToParcel(dest, getData());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 反序列化构造函数
     *
     * @param in 反序列化对象
     */
    public MeetingNotifyMessage(Parcel in) {
        setAction(in.readInt());
        setOperatorId(in.readString());
        // ResData.getExtra turns null into "", so a payload whose extra was null comes back from a
        // parcel with extra "".
        setData(ParcelUtils.readFromParcel(in, ResData.class));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * CREATOR
     */
    public static final Parcelable.Creator<MeetingNotifyMessage> CREATOR = new Parcelable.Creator<MeetingNotifyMessage>() {
        public MeetingNotifyMessage createFromParcel(Parcel source) {
            return new MeetingNotifyMessage(source);
        }

        public MeetingNotifyMessage[] newArray(int size) {
            return new MeetingNotifyMessage[size];
        }
    };

    /**
     * Holds the payload's single extra string, read by getDataInfo and produced by
     * parseJsonToWhiteData.
     */
    public static class ResData implements Parcelable {
        private String extra;

        public ResData() {
        }

        /**
         * Returns "" instead of null, so callers such as getDataInfo can test for emptiness
         * without a null check.
         */
        public String getExtra() {
            return this.extra == null ? "" : this.extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }


        public ResData(String extra) {
            this.extra = extra;
        }


        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // Writes the getter's value, so a null extra is parcelled as "" and reads back as ""
            // in the Parcel constructor.
            ParcelUtils.writeToParcel(dest, this.getExtra());
        }

        protected ResData(Parcel in) {
            this.setExtra(ParcelUtils.readFromParcel(in));
        }

        public static final Creator<ResData> CREATOR = new Creator<ResData>() {
            public ResData createFromParcel(Parcel in) {
                return new ResData(in);
            }

            public ResData[] newArray(int size) {
                return new ResData[size];
            }
        };
    }

}
