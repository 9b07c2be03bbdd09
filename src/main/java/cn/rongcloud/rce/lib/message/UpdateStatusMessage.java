/*
 * Decodes a command that carries a command type, an operation type, a single id, a list of ids and
 * a version. Both enums turn unknown integer codes into UNKNOWN, so a code this client does not
 * know never makes decoding fail. No no-argument constructor or obtain exists here, so instances
 * come only from the received bytes or a Parcel. Both round trips write and read the five values
 * in the same order.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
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
 * Server command telling the clients that some data changed (staff, department members,
 * favourite groups or contacts, favourites, password, conversation settings) so that they sync
 * it. Neither stored nor counted.
 */
@MessageTag(value = "RCE:UpdStatus", flag = MessageTag.NONE)
public class UpdateStatusMessage extends MessageContent {
    private static final String TAG = "UpdateStatusMessage";

    /**
     * Each constant's number is the one sent over the wire and written to the Parcel. Renumbering
     * a constant changes how existing messages decode.
     */
    public enum CommandType {
        UNKNOWN(0),
        Staff_Updated(1),
        Depart_Member_Updated(2),
        Fav_Group_Updated(3),
        Fav_Contact_Updated(4),
        Password_Updated(5),
        Conversation_Setting_Updated(6),
        Fav_Content(7);

        private final int value;

        CommandType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * This overload of the built-in valueOf(String) searches by number. For example,
         * valueOf(7) gives Fav_Content, while valueOf(9) or valueOf(-1) gives UNKNOWN instead of
         * throwing.
         */
        public static CommandType valueOf(int value) {
            for (CommandType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public enum OperationType {
        UNKNOWN(0),
        FAVORITES_ADD(1),
        FAVORITES_DELETE(2);

        private final int value;

        OperationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Behaves like CommandType.valueOf: 2 gives FAVORITES_DELETE, and any number not listed
         * gives UNKNOWN.
         */
        public static OperationType valueOf(int value) {
            for (OperationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Defaults to UNKNOWN and not null, so getCommandType and getOperationType never return null,
     * even after a failed decode.
     */
    private CommandType commandType = CommandType.UNKNOWN;
    private OperationType operationType = OperationType.UNKNOWN;
    private String id;
    /**
     * Created with the field initializers before any constructor body runs, so the list is never
     * null and decoding only adds to it.
     */
    private List<String> idList = new ArrayList<>();
    private long version;

    public CommandType getCommandType() {
        return commandType;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the message's own list, so changes the caller makes to it also change what encode
     * and writeToParcel produce.
     */
    public List<String> getIdList() {
        return idList;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", commandType.getValue());
            json.put("operation", operationType.getValue());
            json.putOpt("id", id);
            // An empty list is written as [] rather than left out.
            json.put("ids", new JSONArray(idList));
            json.put("version", version);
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

    public UpdateStatusMessage(byte[] data) {
        if (data == null) {
            return;
        }
        // Only the String and JSONObject constructors can throw here. The opt calls after them do
        // not, so a failure leaves every field at its default.
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            // A missing or non-numeric "type" gives optInt 0, which maps to UNKNOWN.
            commandType = CommandType.valueOf(json.optInt("type"));
            operationType = OperationType.valueOf(json.optInt("operation"));
            // id stays null only when the key is absent.
            id = json.has("id") ? json.optString("id") : null;
            JSONArray ids = json.optJSONArray("ids");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    // optString stores each element as text, so [5, "a"] becomes ["5", "a"].
                    idList.add(ids.optString(i));
                }
            }
            version = json.optLong("version");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, "decode failed: " + e.getMessage());
        }
    }

    /**
     * The reads mirror writeToParcel step by step: two ints, a string, a list, then a long.
     */
    public UpdateStatusMessage(Parcel in) {
        commandType = CommandType.valueOf(ParcelUtils.readIntFromParcel(in));
        operationType = OperationType.valueOf(ParcelUtils.readIntFromParcel(in));
        id = ParcelUtils.readFromParcel(in);
        List<String> list = ParcelUtils.readListFromParcel(in, String.class);
        // If no list is read, the empty list from the field initializer stays in place. Otherwise
        // the values are copied into a new ArrayList.
        if (list != null) {
            idList = new ArrayList<>(list);
        }
        version = ParcelUtils.readLongFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, commandType.getValue());
        ParcelUtils.writeToParcel(dest, operationType.getValue());
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, idList);
        ParcelUtils.writeToParcel(dest, version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateStatusMessage> CREATOR = new Parcelable.Creator<UpdateStatusMessage>() {
        @Override
        public UpdateStatusMessage createFromParcel(Parcel source) {
            return new UpdateStatusMessage(source);
        }

        @Override
        public UpdateStatusMessage[] newArray(int size) {
            return new UpdateStatusMessage[size];
        }
    };
}
