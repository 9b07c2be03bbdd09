/*
 * Groups test records as a list of ListBean entries, each with an elid, a start time and an int
 * total. The outer level also holds a count and two Strings, china and wei. All fields are
 * independent, and count is not computed from the list.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class TestRecordEntity implements Serializable {

    private String china;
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
        private String elid;
        /**
         * A String, so ordering records by time needs parsing first.
         */
        private String startTime;
        /**
         * An int that reads 0 when unset, so a record without a total cannot be told apart from
         * one whose total is zero.
         */
        private int total;

        public String getElid() {
            return elid;
        }

        public void setElid(String elid) {
            this.elid = elid;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

}
