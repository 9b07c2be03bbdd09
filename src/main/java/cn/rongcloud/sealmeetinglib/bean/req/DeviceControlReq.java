/*
 * Request body that carries a device type and a status string, optionally with a list of user ids.
 * The fields are set only by the constructors and read through getters.
 */
package cn.rongcloud.sealmeetinglib.bean.req;

import java.util.List;

/**
 * Request body of the meeting service: deviceType, status, userIds.
 */
public class DeviceControlReq {
    private String deviceType;
    private String status;
    private List<String> userIds;

    /**
     * This constructor leaves userIds null; use the three-argument form to name users.
     */
    public DeviceControlReq(String deviceType, String status) {
        this.deviceType = deviceType;
        this.status = status;
    }

    public DeviceControlReq(String deviceType, String status, List<String> userIds) {
        this.deviceType = deviceType;
        this.status = status;
        this.userIds = userIds;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getUserIds() {
        return userIds;
    }

}
