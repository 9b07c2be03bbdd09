/*
 * Holds what a login returns as Gson reads it from server JSON: the token, the staff record,
 * unlock and retry values, per-platform login statuses and the user type. Fields without
 * @SerializedName are named after their snake_case JSON keys. Most fields have only getters, so
 * deserialization is the main way they are filled.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginInfo {
    private String token;
    @SerializedName("staff")
    private StaffInfo staffInfo;
    private long unlock_expired_time;
    private long retry_count;
    private List<LoginStatusEntity> login_status;

    private int user_type;

    /**
     * Starts at -1, so a response without password_security reads as -1 instead of 0.
     */
    private int password_security = -1;

    @SerializedName("3rd_auth_info")
    private String otherPartyAuthInfo; // 第三方认证信息

    public List<LoginStatusEntity> getLoginStatus() {
        return login_status;
    }

    public long getUnlockExpiredTime() {
        return unlock_expired_time;
    }

    public long getRetryCount() {
        return retry_count;
    }

    public String getToken() {
        return token;
    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    public int getPwdSecurity() {
        return password_security;
    }

    public boolean getMobileAccess() {
        // True only when the staff record's mobile access value is exactly 1; throws
        // NullPointerException when the staff key was absent and staffInfo is null.
        return staffInfo.getMobileAccess() == 1;
    }


    public String getOtherPartyAuthInfo() {
        return otherPartyAuthInfo;
    }

    public void setOtherPartyAuthInfo(String otherPartyAuthInfo) {
        this.otherPartyAuthInfo = otherPartyAuthInfo;
    }

    /**
     * One entry of login_status; type and targetId are set by the constructor but have no getters.
     */
    public static class LoginStatusEntity {
        private int type;
        private String targetId;
        private String title;
        private String value;
        private long updateDt;

        public LoginStatusEntity(int type, String targetId, String title, String value, long updateDt) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
            this.value = value;
            this.updateDt = updateDt;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public long getUpdateDt() {
            return updateDt;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setUpdateDt(long updateDt) {
            this.updateDt = updateDt;
        }
    }
}
