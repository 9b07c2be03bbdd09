/*
 * Plain data holder with a URL, an int type, a uuid and a room token, each read and written
 * through its own getter and setter. No values are checked, so unset strings stay null and type
 * stays 0.
 */
package cn.rongcloud.sealmeeting.bean.repo;

public class CreateWhiteRepo {
    private String rcUrl;
    private int type;
    private String hwUuid;
    private String hwRoomToken;

    public String getRcUrl() {
        return rcUrl;
    }

    public void setRcUrl(String rcUrl) {
        this.rcUrl = rcUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHwUuid() {
        return hwUuid;
    }

    public void setHwUuid(String hwUuid) {
        this.hwUuid = hwUuid;
    }

    public String getHwRoomToken() {
        return hwRoomToken;
    }

    public void setHwRoomToken(String hwRoomToken) {
        this.hwRoomToken = hwRoomToken;
    }
}
