package cn.rongcloud.rce.kit.ui.call.conference;

/**
 * A cell of the conference participants grid. type: 1 the add button, 2 the remove button,
 * 3 a staff member (userId), 4 a phone contact (phoneNum).
 */
public class ParticipantInfo {
    private final int type;
    private final String userId;
    private final String phoneNum;

    public ParticipantInfo(int type, String userId, String phoneNum) {
        this.type = type;
        this.userId = userId;
        this.phoneNum = phoneNum;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
