/*
 * Defines a group-command message that adds a single action code to the fields its
 * BaseGroupNotifyMessage parent handles. The byte[] constructor first lets the parent parse the
 * payload, then reads "action" and maps it to a GroupActionType. writeToParcel and the Parcel
 * constructor append that action as an int after the parent's fields.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群管理者处理指令 类型消息
 * */
@MessageTag(value = "RCE:GrpCmd", flag = MessageTag.NONE)
public class GroupCommandMessage extends BaseGroupNotifyMessage {

    private GroupActionType actionType;

    /**
     * optInt returns 0 for a missing or non-numeric "action". No constant has value 0, so
     * actionType is then null; for example, 2 maps to ACTION_OPEN_JOIN_PERMIT. Malformed JSON also
     * leaves it null.
     */
    public GroupCommandMessage(byte[] data) {
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonStr);
            actionType = GroupActionType.getActionType(object.optInt("action"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public GroupActionType getActionType() {
        return actionType;
    }

    /**
     * An unrecognised (null) action is written as 0, which reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(actionType == null ? 0 : actionType.value);
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }


    public enum GroupActionType{
        ACTION_UPDATE_PORTRAIT(1,"UpdPortrait"),
        ACTION_OPEN_JOIN_PERMIT(2,"OpenJoinPermit"),
        ACTION_CLOSE_JOIN_PERMIT(3,"CloseJoinPermit"),
        ;

        private int value;
        private String msg;

        GroupActionType(int i,String msg){
            this.value = i;
            this.msg = msg;
        }


        /**
         * A linear search over the three constants. Any code other than 1, 2 or 3 returns null
         * rather than a default constant.
         */
        public static GroupActionType getActionType(int action) {
            for (GroupActionType type: values()){
                if(type.value == action){
                    return type;
                }
            }
            return null;
        }
    }



    /**
     * Must read after super(in), matching the order writeToParcel writes the parent's fields and
     * then the int.
     */
    protected GroupCommandMessage(Parcel in) {
        super(in);
        actionType = GroupActionType.getActionType(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GroupCommandMessage> CREATOR = new Parcelable.Creator<GroupCommandMessage>() {
        @Override
        public GroupCommandMessage createFromParcel(Parcel source) {
            return new GroupCommandMessage(source);
        }

        @Override
        public GroupCommandMessage[] newArray(int size) {
            return new GroupCommandMessage[size];
        }
    };
}
