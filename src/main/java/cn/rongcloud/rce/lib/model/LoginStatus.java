/*
 * Represents one platform's presence state and the time it changed. Two instances are equal when
 * their platform names match ignoring case, and sorting orders them by updateDt, oldest first. The
 * nested LOGIN_STATUS enum turns a status string into a state.
 */
package cn.rongcloud.rce.lib.model;

/**
 * Desc: 登陆状态信息
 */
public class LoginStatus implements Comparable<LoginStatus> {
    public final static String LOGIN_STATUS_ONLINE = "online";
    public final static String LOGIN_STATUS_OFFLINE = "offline";
    public final static String LOGIN_STATUS_BUSY = "busy";
    public final static String LOGIN_STATUS_LEFT = "left";

    public final static String LOGIN_PLATFORM_PC = "Login_Status_PC";
    public final static String LOGIN_PLATFORM_MOBILE = "Login_Status_Mobile";
    public final static String LOGIN_PLATFORM_WEB = "Login_Status_Web";

    private String platform;
    private LOGIN_STATUS status = LOGIN_STATUS.offline;
    private long updateDt;

    public LoginStatus(String platform, LOGIN_STATUS status, long updateDt) {
        this.platform = platform;
        this.status = status;
        this.updateDt = updateDt;
    }

    public String getPlatform() {
        return platform;
    }

    public LOGIN_STATUS getStatus() {
        return status;
    }

    public long getUpdateDt() {
        return updateDt;
    }


    public enum LOGIN_STATUS {
        online(LoginStatus.LOGIN_STATUS_ONLINE),
        offline(LoginStatus.LOGIN_STATUS_OFFLINE),
        busy(LoginStatus.LOGIN_STATUS_BUSY),
        /**
         * Matches the text leave, not the LOGIN_STATUS_LEFT constant, so fromString("left")
         * returns null while fromString("leave") returns left.
         */
        left("leave");

        private String status;

        LOGIN_STATUS(String status) {
            this.status = status;
        }

        public static LOGIN_STATUS fromString(String status) {
            for (LOGIN_STATUS loginStatus : LOGIN_STATUS.values()) {
                // The match ignores case, so ONLINE gives online; a null or unknown string matches
                // nothing and the method returns null, with no default state.
                if (loginStatus.status.equalsIgnoreCase(status)) {
                    return loginStatus;
                }
            }

            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A null platform makes an instance unequal to everything, itself included; status and
        // updateDt take no part in equality.
        if (obj instanceof LoginStatus && platform != null && platform.equalsIgnoreCase(((LoginStatus) obj).getPlatform())) {
            return true;
        }
        return false;
    }

    @Override
    public int compareTo(LoginStatus another) {
        // Compares explicitly instead of subtracting, so two far-apart long times cannot overflow
        // an int result; 100 against 200 gives -1.
        return updateDt > another.updateDt ? 1 : (updateDt < another.updateDt) ? -1 : 0;
    }
}
