/*
 * Holds a list of exam-record rows together with an int count and two String fields, china and
 * wei. Each row carries a crTime string, an ismark int, a propositionid, a title and a total, all
 * set and read through plain accessors.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamRecordEntity implements Serializable {

    private String china;
    /**
     * count is separate from list and is not computed from it, so it may differ from list.size().
     */
    private int count;
    private List<ListBean> list;
    private String wei;

    public String getChina() {
        return china;
    }

    public void setChina(String china) {
        this.china = china;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public static class ListBean implements Serializable {
        /**
         * crTime is kept as a String; no date parsing or formatting happens here.
         */
        private String crTime;
        /**
         * ismark is an int, so a row whose ismark is never set reads 0.
         */
        private int ismark;
        private String propositionid;
        private String title;
        /**
         * This total belongs to one row and is not tied in code to the outer count.
         */
        private int total;

        public String getCrTime() {
            return crTime;
        }

        public void setCrTime(String crTime) {
            this.crTime = crTime;
        }

        public int getIsmark() {
            return ismark;
        }

        public void setIsmark(int ismark) {
            this.ismark = ismark;
        }

        public String getPropositionid() {
            return propositionid;
        }

        public void setPropositionid(String propositionid) {
            this.propositionid = propositionid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

}
