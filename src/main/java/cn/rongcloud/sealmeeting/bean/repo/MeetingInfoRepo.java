/*
 * Holds the current state of one meeting: id, number, password, times, status and recording
 * status, recorded file links, and the two join flags for camera and microphone. It is built empty
 * through the implicit constructor, filled through setters and read through getters, with no
 * checks or derived values. Unset fields keep Java defaults, so recordFileUrls is null rather than
 * empty until set.
 */
package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the meeting service (fields as the api names them).
 */
public class MeetingInfoRepo implements Serializable {

    private long endDt;
    private String id;
    private String number;
    private String password;
    private List<String> recordFileUrls;
    /**
     * An int code whose values are not checked here; it reads 0 when unset.
     */
    private int recordStatus;
    private long startDt;
    /**
     * Separate from recordStatus; the two are set and read independently.
     */
    private int status;
    private boolean joinForceCloseCamera;
    private boolean joinForceCloseMic;

    public long getEndDt() {
        return endDt;
    }

    public void setEndDt(long endDt) {
        this.endDt = endDt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<String> getRecordFileUrls() {
        return recordFileUrls;
    }

    public void setRecordFileUrls(List<String> recordFileUrls) {
        this.recordFileUrls = recordFileUrls;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public long getStartDt() {
        return startDt;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isJoinForceCloseCamera() {
        return joinForceCloseCamera;
    }

    public void setJoinForceCloseCamera(boolean joinForceCloseCamera) {
        this.joinForceCloseCamera = joinForceCloseCamera;
    }

    public boolean isJoinForceCloseMic() {
        return joinForceCloseMic;
    }

    public void setJoinForceCloseMic(boolean joinForceCloseMic) {
        this.joinForceCloseMic = joinForceCloseMic;
    }

}
