/*
 * Holds meeting state as a Serializable bean, with the host id, a lock status, extra data of a
 * shared resource and the speaker id. Each field has a plain getter and setter. Any field stays
 * null until it is set, and lockStatus is an Integer, so callers must handle null before unboxing.
 */
package cn.rongcloud.sealmeetinglib.bean.repo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the meeting service (fields as the api names them).
 */
public class MeetingControlInfoRepo implements Serializable {

    private String hostId;
    /**
     * Boxed Integer, so an absent value stays null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer lockStatus;
    private String resourceShareExtra;
    private String speakerId;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getResourceShareExtra() {
        return resourceShareExtra;
    }

    public void setResourceShareExtra(String resourceShareExtra) {
        this.resourceShareExtra = resourceShareExtra;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

}
