/*
 * Shared base for group notification messages. The byte constructor reads an operator user object
 * and a target group object from JSON into protected fields. Subclasses and the getters use those
 * fields. The Parcel pair carries the six fields in one fixed order. encode returns an empty
 * array, so decoding runs one way.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGroupNotifyMessage extends MessageContent {
    protected String extra;
    protected String operatorId;
    protected String operatorName;
    protected String groupId;
    protected String groupName;
    protected int groupType; //表示群类型

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * getJSONObject throws when "operatorUser" or "targetGroup" is absent; the catch then stops
     * parsing, so fields read before the failure keep their values and the rest stay null or 0.
     * Inside each object, optString gives "" for a missing id or name. The bytes are decoded with
     * the platform default charset.
     */
    public BaseGroupNotifyMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject operatorUserObj = jsonObject.getJSONObject("operatorUser");
            operatorId = operatorUserObj.optString("id");
            operatorName = operatorUserObj.optString("name");
            JSONObject targetGroupOb = jsonObject.getJSONObject("targetGroup");
            groupId = targetGroupOb.optString("id");
            groupName = targetGroupOb.optString("name");
            groupType = targetGroupOb.optInt("type", 0);//默认为0
            extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorId);
        dest.writeString(operatorName);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeInt(groupType);
        dest.writeString(extra);
    }

    protected BaseGroupNotifyMessage(Parcel in) {
        operatorId = in.readString();
        operatorName = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupType = in.readInt();
        extra = in.readString();
    }
}
