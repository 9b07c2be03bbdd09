/*
 * Holds one user's id, name, portrait and pin flag, filled through setters on an empty instance
 * and read through getters; nothing is checked, and unset fields stay null or false.
 */
package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the meeting service (fields as the api names them).
 */
public class MeetingUserInfoRepo implements Serializable {

    private String portrait;
    private String userId;
    private String userName;
    /**
     * false when unset, so an absent value reads as false.
     */
    private boolean top;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

}
