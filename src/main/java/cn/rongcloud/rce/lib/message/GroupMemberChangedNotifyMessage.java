/*
 * Defines a stored notice that group members changed, carrying an action code and a list of target
 * users as one-key id-to-name maps. The byte[] constructor lets BaseGroupNotifyMessage parse the
 * shared fields, then reads "action" and "targetUsers" from the same JSON. Parcel copying writes
 * the user list before the action int, the reverse of the join-verify message, so the two orders
 * must not be mixed up.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员更改通知类型消息
 * */
@MessageTag(value = "RCE:GrpMemChanged", flag = MessageTag.ISPERSISTED)
public class GroupMemberChangedNotifyMessage extends BaseGroupNotifyMessage {

    private GroupActionType actionType;
    private List<Map<String, String>> targetUsers;

    /**
     * A missing or non-array "targetUsers" throws after actionType is set, leaving targetUsers
     * null. An unknown action becomes ACTION_UNSUPPORT rather than null.
     */
    public GroupMemberChangedNotifyMessage(byte[] data) {
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonStr);
            actionType = GroupActionType.getActionType(object.optInt("action"));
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Map<String, String>> getTargetUsers() {
        return targetUsers;
    }

    /**
     * Returns user ids in list order. A repeated id appears once for each map that holds it.
     */
    public List<String> getTargetUserIds(){
        List<String> ids = new ArrayList<String>();
        for (Map<String, String> bean:targetUsers){
            ids.addAll(bean.keySet());
        }

        return ids;
    }


    public GroupActionType getActionType() {
        return actionType;
    }

    /**
     * The list comes before the action int here, and the Parcel constructor relies on that order.
     * A null actionType is written as 0 and reads back as ACTION_UNSUPPORT.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(targetUsers);
        dest.writeInt(actionType == null ? 0 : actionType.value);
    }

    protected GroupMemberChangedNotifyMessage(Parcel in) {
        super(in);
        targetUsers = new ArrayList<>();
        in.readList(targetUsers,Map.class.getClassLoader());
        actionType = GroupActionType.getActionType(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GroupMemberChangedNotifyMessage> CREATOR = new Parcelable.Creator<GroupMemberChangedNotifyMessage>() {
        @Override
        public GroupMemberChangedNotifyMessage createFromParcel(Parcel source) {
            return new GroupMemberChangedNotifyMessage(source);
        }

        @Override
        public GroupMemberChangedNotifyMessage[] newArray(int size) {
            return new GroupMemberChangedNotifyMessage[size];
        }
    };

    public enum GroupActionType{
        ACTION_UNSUPPORT(0,"Unsupport"),
        ACTION_INVITE(1,"Invite"),
        ACTION_JOIN(2,"Join"),
        ACTION_KICK(3,"Kick"),
        ACTION_QUIT(4,"Quit"),
        ;

        private int value;
        private String msg;

        GroupActionType(int i,String msg){
            this.value = i;
            this.msg = msg;
        }


        /**
         * For example, 3 maps to ACTION_KICK, and any value outside 0 to 4 maps to
         * ACTION_UNSUPPORT.
         */
        public static GroupActionType getActionType(int action) {
            for (GroupActionType type: values()){
                if(type.value == action){
                    return type;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }
}
