package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamDetailsEntity implements Serializable {

    private String tcvo;

    public String getTcvo() {
        return tcvo;
    }

    public void setTcvo(String tcvo) {
        this.tcvo = tcvo;
    }

    public static class TcvoBean implements Serializable {

    }

}
