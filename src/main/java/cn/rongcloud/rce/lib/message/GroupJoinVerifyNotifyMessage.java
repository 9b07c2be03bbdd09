/*
 * Defines a stored, counted notice about group join verification, carrying an action code, a data
 * string, a list of target users and an optional lastReceiver record. The byte[] constructor lets
 * BaseGroupNotifyMessage parse the shared fields first, then reads these extra keys from the same
 * JSON. writeToParcel and the Parcel constructor move them after the parent's fields in one fixed
 * order: action, data, target list, receiver record.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.LastReceiverInfo;

import io.rong.imlib.MessageTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员入群验证通知类型消息
 * */
@MessageTag(value = "RCE:GrpRcvNtfy", flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class GroupJoinVerifyNotifyMessage extends BaseGroupNotifyMessage {

    private String data ;
    /**
     * Each entry is a one-key map from user id to name. Repeated ids therefore appear as separate
     * maps instead of merging.
     */
    private List<Map<String, String>> targetUsers;
    private GroupReceiverActionType actionType;
    private LastReceiverInfo lastReceiverInfo = null;

    /**
     * Keys are read in order, and the first exception stops the rest. A missing or non-array
     * "targetUsers" throws after data and actionType are set, so targetUsers stays null and
     * lastReceiverInfo is never parsed.
     */
    public GroupJoinVerifyNotifyMessage (byte[] data){
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonStr);
            this.data = object.optString("data");
            actionType = GroupReceiverActionType.getActionType(object.optInt("action"));
            JSONArray jsonArray = object.getJSONArray("targetUsers");
            targetUsers = new ArrayList<>();
            for(int i = 0 ; i < jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                Map<String,String> map = new HashMap<>();
                map.put(id,name);
                targetUsers.add(map);
            }

            // If "lastReceiver" is absent or is not an object, optJSONObject yields null and
            // lastReceiverInfo stays null.
            JSONObject lastReceiver = object.optJSONObject("lastReceiver");
            if(lastReceiver != null) {
                lastReceiverInfo = new LastReceiverInfo();
                lastReceiverInfo.setGroupId(lastReceiver.optString("id"));
                lastReceiverInfo.setGroupName(lastReceiver.optString("name"));
                lastReceiverInfo.setReceiverId(lastReceiver.optString("receiver_id"));
                lastReceiverInfo.setReceiverName(lastReceiver.optString("receiver_name"));
                lastReceiverInfo.setRequesterId(lastReceiver.optString("requester_id"));
                lastReceiverInfo.setRequesterName(lastReceiver.optString("requester_name"));
                lastReceiverInfo.setReceiverStatus(lastReceiver.optInt("receiver_status"));
                lastReceiverInfo.setReceiverPortrait(lastReceiver.optString("receiver_portrait_url"));
                lastReceiverInfo.setCreateTime(lastReceiver.optLong("create_dt"));
                lastReceiverInfo.setUpdateTime(lastReceiver.optLong("update_dt"));
                lastReceiverInfo.setJoinInfo(lastReceiver.optString("join_info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Map<String, String>> getTargetUsers() {
        return targetUsers;
    }

    /**
     * Flattens each map's single key in list order. For example, [{"u1":"Ann"},{"u2":"Bo"}] gives
     * ["u1","u2"], and getTargetUserNames gives ["Ann","Bo"] in the same order.
     */
    public List<String> getTargetUserIds(){
        List<String> ids = new ArrayList<String>();
        for (Map<String, String> bean:targetUsers){
            ids.addAll(bean.keySet());
        }

        return ids;
    }

    public List<String> getTargetUserNames(){
        List<String> names = new ArrayList<>();
        for(Map<String ,String> bean:targetUsers){
            names.addAll(bean.values());
        }
        return names;
    }


    public GroupReceiverActionType getActionType() {
        return actionType;
    }

    public String getData() {
        return data;
    }

    public LastReceiverInfo getLastReceiverInfo() {
        return lastReceiverInfo;
    }

    /**
     * A null actionType, possible only when the JSON failed to parse, is written as
     * ACTION_UNSUPPORT's value 0. It therefore reads back as ACTION_UNSUPPORT, not null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (actionType == null) {
            dest.writeInt(GroupReceiverActionType.ACTION_UNSUPPORT.value);
        } else {
            dest.writeInt(actionType.value);
        }
        dest.writeString(data);
        dest.writeList(targetUsers);
        dest.writeParcelable(lastReceiverInfo,flags);
    }

    /**
     * The reads follow writeToParcel's order exactly. Reordering either side misaligns every later
     * value.
     */
    protected GroupJoinVerifyNotifyMessage(Parcel in) {
        super(in);
        actionType = GroupReceiverActionType.getActionType(in.readInt());
        data = in.readString();
        targetUsers = new ArrayList<>();
        in.readList(targetUsers,Map.class.getClassLoader());
        lastReceiverInfo = in.readParcelable(LastReceiverInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GroupJoinVerifyNotifyMessage> CREATOR = new Parcelable.Creator<GroupJoinVerifyNotifyMessage>() {
        @Override
        public GroupJoinVerifyNotifyMessage createFromParcel(Parcel source) {
            return new GroupJoinVerifyNotifyMessage(source);
        }

        @Override
        public GroupJoinVerifyNotifyMessage[] newArray(int size) {
            return new GroupJoinVerifyNotifyMessage[size];
        }
    };

    public enum GroupReceiverActionType{
        ACTION_UNSUPPORT(0,"UnSupport"),
        INVITE(1,"invite"),
        CONFIRM_SUCCESS(2,"comfirmSuccess"),
        CONFIRM_DELETE(3,"comfirmDelete"),
        CLEAR_GROUP(4,"clearGroup"),
        CLEAR_ALL(5,"clearAll"),
        CLEAR_UNREAD(6,"ClearUnread"),
        ;

        private int value;
        private String msg;

        GroupReceiverActionType(int i,String msg){
            this.value = i;
            this.msg = msg;
        }


        /**
         * An unknown or missing code falls back to ACTION_UNSUPPORT. For example, 9 and a missing
         * "action" (optInt gives 0) both yield ACTION_UNSUPPORT, while 2 yields CONFIRM_SUCCESS.
         */
        public static GroupReceiverActionType getActionType(int action) {
            for (GroupReceiverActionType type: values()){
                if(type.value == action){
                    return type;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }
}
