package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Answer to a finished daily study: the points it earned and the points of the day in total.
 */
public class DailyLearnSubmitEntity implements Serializable {

    /**
     * Both point values are Strings. Doing arithmetic on them means parsing first, and that
     * parsing has to handle null or non-numeric text.
     */
    private String intrgral;
    private String totalIntrgral;

    public String getIntrgral() {
        return intrgral;
    }

    public void setIntrgral(String intrgral) {
        this.intrgral = intrgral;
    }

    public String getTotalIntrgral() {
        return totalIntrgral;
    }

    public void setTotalIntrgral(String totalIntrgral) {
        this.totalIntrgral = totalIntrgral;
    }
}
