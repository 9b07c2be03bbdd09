/*
 * A plain Serializable holder of one task row, with a getter and setter per field and no logic of
 * its own.
 */
package com.gk.app.xmgl.bean;

import java.io.Serializable;

/**
 * One task of a project's task list: status 0 not started, 1 in progress, 2 done (struck
 * through); start/end time as text; the manager's name and portrait.
 */
public class XmglTaskListBean implements Serializable {

    private String uid;

    private String title;

    /**
     * A primitive int: if it is never set it reads 0, which is the not-started status.
     */
    private int status;

    /**
     * Start and end times are kept as text; nothing here parses or checks them.
     */
    private String startTime;

    private String endTime;

    private String managerName;

    /**
     * The reference fields have no default and stay null until set.
     */
    private String managerPortraitUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerPortraitUrl() {
        return managerPortraitUrl;
    }

    public void setManagerPortraitUrl(String managerPortraitUrl) {
        this.managerPortraitUrl = managerPortraitUrl;
    }
}
