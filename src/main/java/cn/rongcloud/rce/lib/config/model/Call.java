/*
 * Two boolean switches that Gson reads from staff_enable and visitor_enable; the accessors use get
 * rather than is.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Call feature: switches for staff and visitors.
 */
public class Call {
    /**
     * Both default to false, so a missing key leaves the switch off for that group.
     */
    @SerializedName("staff_enable")
    private boolean staffEnable;
    @SerializedName("visitor_enable")
    private boolean visitorEnable;

    public Call() {
    }

    public boolean getStaffEnable() {
        return staffEnable;
    }

    public void setStaffEnable(boolean staffEnable) {
        this.staffEnable = staffEnable;
    }

    public boolean getVisitorEnable() {
        return visitorEnable;
    }

    public void setVisitorEnable(boolean visitorEnable) {
        this.visitorEnable = visitorEnable;
    }

}
