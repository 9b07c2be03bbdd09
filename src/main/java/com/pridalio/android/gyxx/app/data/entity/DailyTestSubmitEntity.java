/*
 * Carries six int values of a daily-test submission with plain accessors; nothing here computes
 * them or checks them against each other.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class DailyTestSubmitEntity implements Serializable {

    /**
     * All six fields are primitive ints, so any field never set reads 0 rather than null, and no
     * setter rejects negative or out-of-range values.
     */
    private int count;
    private int score;
    private int time;
    private int value;
    private int znum;
    private int zsore;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getZnum() {
        return znum;
    }

    public void setZnum(int znum) {
        this.znum = znum;
    }

    /**
     * The accessor pair keeps the field's spelling, zsore, as it stands.
     */
    public int getZsore() {
        return zsore;
    }

    public void setZsore(int zsore) {
        this.zsore = zsore;
    }

}
