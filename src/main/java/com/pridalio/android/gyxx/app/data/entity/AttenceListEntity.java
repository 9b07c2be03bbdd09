package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class AttenceListEntity implements Serializable {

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

    }

}
