/*
 * Serializable page of AttenceBean rows. list holds the rows, and num and total are two int counts
 * that read 0 until set. Nothing here checks that the counts agree with list.size().
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class AttenceListEntity implements Serializable {

    /**
     * list is null until set. getList returns the stored list itself, so callers that edit it
     * change this entity.
     */
    private List<AttenceBean> list;
    private int num;
    private int total;

    public List<AttenceBean> getList() {
        return list;
    }

    public void setList(List<AttenceBean> list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class AttenceBean implements Serializable {
        private String studentid;
        private String name;
        private String mobile;
        /**
         * status is an int that defaults to 0, so an unset status cannot be told apart from a
         * status of 0.
         */
        private int status;
        /**
         * clocktime is the server's text, not parsed into a time.
         */
        private String clocktime;

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getClocktime() {
            return clocktime;
        }

        public void setClocktime(String clocktime) {
            this.clocktime = clocktime;
        }

    }

}
