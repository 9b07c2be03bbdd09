/*
 * Holds a list of per-day calendar entries plus two String fields, guoyu and weiyu, with plain
 * accessors.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamCalendarEntity implements Serializable {

    /**
     * setData stores the caller's list reference and getData returns that same list, so changes
     * made through either side are seen by the other; it is null until set.
     */
    private List<DataBean> data;
    private String guoyu;
    private String weiyu;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getGuoyu() {
        return guoyu;
    }

    public void setGuoyu(String guoyu) {
        this.guoyu = guoyu;
    }

    public String getWeiyu() {
        return weiyu;
    }

    public void setWeiyu(String weiyu) {
        this.weiyu = weiyu;
    }

    public static class DataBean implements Serializable {
        /**
         * day and status are unchecked ints, and nothing here limits day to a range.
         */
        private int day;
        private int status;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
