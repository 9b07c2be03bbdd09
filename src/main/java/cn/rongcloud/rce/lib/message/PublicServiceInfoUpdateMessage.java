/*
 * Tells the client that a public service account changed. It carries the account's id and the kind
 * of change (cmd_type), and, inside a nested content object, an enable flag and an action string;
 * ACTION_ADD and ACTION_DEL are provided for the action. The byte[] constructor parses the JSON
 * and maps cmd_type to PublicServiceInfoType by its number. Parceling writes the type as that
 * number and the flag as 1 or 0, and the Parcel constructor reverses both.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:AppNotify", flag = MessageTag.NONE)
public class PublicServiceInfoUpdateMessage extends MessageContent {
    /**
     * json内容示例:
     * {
     *     "id": "1234",
     *     "cmd_type": 1,
     *     "content": {
     *         "enable": true
     *     }
     * }
     *
     * cmd_type: 命令类型
     * 1 -- PUBLIC_SERVICE_STATE: 更新公众号启用状态, content的enable含义: 是否启用
     * 3 -- PUBLIC_SERVICE_CHANGE: 公众号信息变更
     */
    public enum PublicServiceInfoType {
        PUBLIC_SERVICE_STATE(1, "publicServiceEnableState"),
        PUBLIC_SERVICE_CHANGE(3, "publicServiceChange");

        private int value;
        private String msg;

        PublicServiceInfoType(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        /**
         * Searches the constants in order for a matching number. Any other value, such as 2,
         * returns null, so callers must handle a null type.
         */
        public static PublicServiceInfoType getInfoType(int value) {
            for (PublicServiceInfoType infoType : PublicServiceInfoType.values()) {
                if (infoType.value == value) {
                    return infoType;
                }
            }

            return null;
        }
    }

    private String id; //公众号id
    private PublicServiceInfoType type; //消息内容类型
    private boolean enable; //启用状态
    private String action; //操作

    public static final String ACTION_ADD = "add";
    public static final String ACTION_DEL = "del";

    protected PublicServiceInfoUpdateMessage(Parcel in) {
        id = in.readString();
        int mType = in.readInt();
        type = PublicServiceInfoType.getInfoType(mType);
        enable = in.readInt() == 1;
        action = in.readString();
    }

    public PublicServiceInfoUpdateMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            id = jsonObject.optString("id");
            // A missing cmd_type defaults to 1, which is PUBLIC_SERVICE_STATE. An unknown number
            // such as 2 leaves type null.
            type = PublicServiceInfoType.getInfoType(jsonObject.optInt("cmd_type", 1));
            // enable and action come only from the nested content object; without it they stay
            // false and null. If content exists but is not an object, getJSONObject throws, the
            // trace is printed, and the id and type set above remain.
            if (jsonObject.has("content")) {
                JSONObject contentObj = jsonObject.getJSONObject("content");
                enable = contentObj.optBoolean("enable");
                action = contentObj.optString("action");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PublicServiceInfoType getInfoType() {
        return type;
    }

    public String getTargetId() {
        return id;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // A null type is written as 1, so after a parcel round trip it comes back as
        // PUBLIC_SERVICE_STATE rather than null.
        dest.writeInt(type != null ? type.value : 1);
        // The boolean is sent as 1 or 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt(enable ? 1 : 0);
        dest.writeString(action);
    }

    public static final Creator<PublicServiceInfoUpdateMessage> CREATOR = new Creator<PublicServiceInfoUpdateMessage>() {
        @Override
        public PublicServiceInfoUpdateMessage createFromParcel(Parcel in) {
            return new PublicServiceInfoUpdateMessage(in);
        }

        @Override
        public PublicServiceInfoUpdateMessage[] newArray(int size) {
            return new PublicServiceInfoUpdateMessage[size];
        }
    };
}
