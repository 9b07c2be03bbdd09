package cn.rongcloud.rce.lib.model;

/**
 * A meeting (convention) of the live/meeting module as its details answer gives it to a user: the user's role (0, 2, 3: may enter) and the state text (未报名, 未开始, 已取消, ...).
 */
public class GkRTCLiveHWDetailProject {
    /**
     * Raw int from the answer with no enum mapping here, so a number not listed above passes
     * through unchanged.
     */
    private int role;
    private String statusDesc;

    public GkRTCLiveHWDetailProject() {
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

}
