package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * File transfer helper: the id of its robot.
 */
public class FileTransferHelper {
    /**
     * Read from the key robot_id, and stays null when the configuration omits it.
     */
    @SerializedName("robot_id")
    private String robotId;

    public FileTransferHelper() {
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

}
