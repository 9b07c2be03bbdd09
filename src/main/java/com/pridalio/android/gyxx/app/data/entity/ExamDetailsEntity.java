package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamDetailsEntity implements Serializable {

    private List<TcvoBean> tcvo;

    public List<TcvoBean> getTcvo() {
        return tcvo;
    }

    public void setTcvo(List<TcvoBean> tcvo) {
        this.tcvo = tcvo;
    }

    public static class TcvoBean implements Serializable {

    }

}
