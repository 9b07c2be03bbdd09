/*
 * Holds one answer about a meeting being joined: creator id and name, number, subject, password,
 * start and end times, and two join flags for camera and microphone. It has only the implicit
 * no-argument constructor, so it starts empty and is filled through setters; nothing is checked or
 * derived. Fields that are never set keep Java defaults: null strings, 0 times and false flags.
 */
package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the meeting service (fields as the api names them).
 */
public class JoinMeetingRepo implements Serializable {

    private String creatorId;
    private String creatorName;
    /**
     * Kept as text, separate from startDt and endDt; it is not computed from them here, so the
     * values can disagree.
     */
    private String duration;
    /**
     * 0 when the answer leaves it out; this class sets no unit for it.
     */
    private long endDt;
    private String id;
    private String number;
    private String password;
    private long startDt;
    private String subject;
    /**
     * false when not set, so a missing flag reads the same as an explicit false.
     */
    private boolean joinForceCloseCamera;
    private boolean joinForceCloseMic;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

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

    public long getStartDt() {
        return startDt;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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
