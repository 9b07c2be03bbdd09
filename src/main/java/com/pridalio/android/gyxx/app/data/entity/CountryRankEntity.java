/*
 * Serializable ranking result: country is one DataBean, and data is a list of DataBean rows of the
 * same shape, with total, guoyu and weiyu alongside. Nothing here sorts data or relates total to
 * its size.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class CountryRankEntity implements Serializable {

    /**
     * country and each element of data share the DataBean type, so the same code can read both.
     */
    private DataBean country;
    private List<DataBean> data;
    private String guoyu;
    private int total;
    private String weiyu;

    public DataBean getCountry() {
        return country;
    }

    public void setCountry(DataBean country) {
        this.country = country;
    }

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
        /**
         * averageScore is an int, so a fractional average cannot be stored. It reads 0 both when
         * unset and when the score is 0.
         */
        private int averageScore;
        private String departName;
        /**
         * sort is an int held as set; the order of data is not derived from it here.
         */
        private int sort;
        private String weiName;

        public int getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(int averageScore) {
            this.averageScore = averageScore;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getWeiName() {
            return weiName;
        }

        public void setWeiName(String weiName) {
            this.weiName = weiName;
        }

    }

}
