package cn.rongcloud.rce.lib.model;

/**
 * The meeting a meeting group belongs to, and its state (2 and 3: the meeting is over).
 */
public class GkMeetingGroupStatusInfo {
    private String id;
    /**
     * A primitive, so a missing status reads as 0, which is not one of the over states 2 and 3.
     */
    private int status;

    public GkMeetingGroupStatusInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
