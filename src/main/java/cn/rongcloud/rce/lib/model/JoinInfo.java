package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * How someone joined a group (sent as JSON with the join request and back in the member-changed
 * notice): who brought them in and by which way.
 */
public class JoinInfo {

    /**
     * Gson writes these as the strings "0", "1" and "2", not as numbers. An unknown value on
     * reading leaves type null.
     */
    public enum ActionType {
        @SerializedName("0")
        INVITE,
        @SerializedName("1")
        SCANNER,
        @SerializedName("2")
        LINK
    }

    @SerializedName("operator_id")
    private String operatorId;
    /**
     * No SerializedName, so the JSON key is "type".
     */
    private ActionType type;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public ActionType getType() {
        return type;
    }

    public void setType(ActionType type) {
        this.type = type;
    }
}
