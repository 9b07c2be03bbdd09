/*
 * Models a persisted group notification: a group action code, a free-form data string and a list
 * of target users. The byte[] constructor reads all three from JSON, and the parcel pair carries
 * them after the base class's fields. Each target user is kept as a one-entry map from id to name.
 * The id and name getters flatten those maps into two separate lists. toString adds the inherited
 * operator, group and extra fields for logging.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:GrpNtfy", flag = MessageTag.ISPERSISTED)
public class GroupNotifyMessage extends BaseGroupNotifyMessage {
    public GroupNotifyMessage(byte[] data) {
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonStr);
            // data is kept as a raw string; a missing key reads as "".
            this.data = object.optString("data");
            actionType =
                    GroupActionType.getActionType(object.optInt("action"));
            // optJSONArray returns null when "targetUsers" is missing. That leaves targetUsers
            // empty, so the id and name getters return empty lists.
            JSONArray users = object.optJSONArray("targetUsers");
            targetUsers = new ArrayList<>();
            for (int i = 0; users != null && i < users.length(); i++) {
                // getJSONObject throws when an element is not an object. That ends the loop but
                // keeps the users already added, and actionType is already set; the catch only
                // prints the error.
                JSONObject user = users.getJSONObject(i);
                String id = user.optString("id");
                String name = user.optString("name");
                // One map per user keeps the JSON array's order and keeps duplicate ids as
                // separate entries, which a single shared map would merge. A user without "id" is
                // stored under the key "".
                Map<String, String> userInfo = new HashMap<>();
                userInfo.put(id, name);
                targetUsers.add(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String data;
    private List<Map<String, String>> targetUsers;
    private GroupActionType actionType;

    public List<Map<String, String>> getTargetUsers() {
        return targetUsers;
    }

    /**
     * Each map built by the constructor has one entry, so the id and name lists line up by index.
     * For example, [{"id":"u1","name":"A"},{"id":"u2","name":"B"}] gives [u1, u2] here and [A, B]
     * from getTargetUserNames.
     */
    public List<String> getTargetUserIds() {
        List<String> userIds = new ArrayList<>();
        for (Map<String, String> user : targetUsers) {
            Set<String> ids = user.keySet();
            userIds.addAll(ids);
        }
        return userIds;
    }

    public List<String> getTargetUserNames() {
        List<String> userNames = new ArrayList<>();
        for (Map<String, String> user : targetUsers) {
            Collection<String> names = user.values();
            userNames.addAll(names);
        }
        return userNames;
    }


    public GroupActionType getActionType() {
        return actionType;
    }

    public String getData() {
        return data;
    }

    /**
     * The codes are not contiguous (0 to 5, 10, 21 to 24, 30), so conversion must go through value
     * and getActionType, never ordinal().
     */
    public enum GroupActionType {
        ACTION_UNSUPPORT(0, "UnSupport"),
        ACTION_CREATE(1, "Create"),
        ACTION_DISMISS(2, "Dismiss"),
        ACTION_NOTICE(3, "Notice"),
        ACTION_RENAME(4, "Rename"),
        ACTION_NOTICE_DELETE(5, "NoticeDelete"),
        ACTION_UPDATE_GROUP_MANAGER(10, "UpdGroupManager"),
        ACTION_MUTE_OPEN(21, "OpenMute"),
        ACTION_MUTE_CLOSE(22, "CloseMute"),
        ACTION_MUTE_ADD(23, "Add"),
        ACTION_MUTE_REMOVE(24, "Remove"),
        ACTION_MEETING(30, "GkMeeting");
        private int value;
        private String msg;

        GroupActionType(int v, String msg) {
            this.value = v;
            this.msg = msg;
        }

        /**
         * Any unknown code, such as 6 or 25, becomes ACTION_UNSUPPORT rather than null.
         */
        public static GroupActionType getActionType(int action) {
            for (GroupActionType actionType : GroupActionType.values()) {
                if (actionType.value == action) {
                    return actionType;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }

    public static final Parcelable.Creator<GroupNotifyMessage> CREATOR = new Parcelable.Creator<GroupNotifyMessage>() {
        public GroupNotifyMessage createFromParcel(Parcel source) {
            return new GroupNotifyMessage(source);
        }

        public GroupNotifyMessage[] newArray(int size) {
            return new GroupNotifyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null action is written as 0 so the reader always has an int to map back, yielding
        // ACTION_UNSUPPORT.
        if (actionType == null) {
            dest.writeInt(GroupActionType.ACTION_UNSUPPORT.value);
        } else {
            dest.writeInt(actionType.value);
        }
        dest.writeString(data);
        dest.writeList(targetUsers);
    }

    /**
     * Reads in the same order writeToParcel writes: base fields, action code, data, then the user
     * list into a fresh ArrayList. Any change to either side must be mirrored on the other.
     */
    protected GroupNotifyMessage(Parcel in) {
        super(in);
        actionType = GroupActionType.getActionType(in.readInt());
        data = in.readString();
        targetUsers = new ArrayList<>();
        in.readList(targetUsers, Map.class.getClassLoader());
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GroupNotifyMessage{");
        sb.append("data='").append(data).append('\'');
        sb.append(", actionType=").append(actionType);
        sb.append(", targetUsers=").append(targetUsers);
        sb.append(", operatorId='").append(operatorId).append('\'');
        sb.append(", operatorName='").append(operatorName).append('\'');
        sb.append(", groupId='").append(groupId).append('\'');
        sb.append(", groupName='").append(groupName).append('\'');
        sb.append(", groupType=").append(groupType);
        sb.append(", extra='").append(extra).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
