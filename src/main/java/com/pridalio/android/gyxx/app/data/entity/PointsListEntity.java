/*
 * Carries a list of point records, each with a creation time, a reason and a value, plus a total
 * that is stored separately and not computed from the list.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class PointsListEntity implements Serializable {

    private List<PointsEntity> list;
    /**
     * Stays 0 until set; nothing ties it to list.size().
     */
    private int total;

    public List<PointsEntity> getList() {
        return list;
    }

    public void setList(List<PointsEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class PointsEntity implements Serializable {
        private String createTime;
        private String reason;
        /**
         * A String, so summing or comparing values needs parsing first, and Integer.parseInt
         * throws on text that is not a number.
         */
        private String value;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
