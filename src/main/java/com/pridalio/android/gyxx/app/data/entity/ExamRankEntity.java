/*
 * Holds one exam ranking: a list of DataBean rows, a total count and two String fields, guoyu and
 * weiyu. Each row carries its own sort position and totalScore. The class neither sorts the list
 * nor checks that total matches its size.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamRankEntity implements Serializable {

    /**
     * The list is stored and returned by reference with no copy, so sorting or filtering it in
     * place changes what later getData calls return.
     */
    private List<DataBean> data;
    private String guoyu;
    /**
     * total is kept apart from data and is not derived from it; a list of 3 rows with total 20 is
     * held exactly as given.
     */
    private int total;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getWeiyu() {
        return weiyu;
    }

    public void setWeiyu(String weiyu) {
        this.weiyu = weiyu;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String praise;
        /**
         * sort is a plain int on each row; the order of rows in data is whatever the list holds
         * and is not rearranged by this field.
         */
        private int sort;
        private String studentid;
        private List<String> stuidList;
        private int totalScore;
        private String weiname;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public List<String> getStuidList() {
            return stuidList;
        }

        public void setStuidList(List<String> stuidList) {
            this.stuidList = stuidList;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public String getWeiname() {
            return weiname;
        }

        public void setWeiname(String weiname) {
            this.weiname = weiname;
        }

    }

}
