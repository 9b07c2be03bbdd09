/*
 * Holds a settings record of five ints and two strings, each with a getter and setter whose names
 * keep the field's underscores, such as getV_c_open. No defaults beyond Java's are set and no
 * ranges are checked, so an unset int reads 0 and an unset string null.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Desc	    视频配置文件
 */

public class VideoConfigEntity implements Serializable {

    private int v_c_open;
    private int v_c_min_time;
    private int v_c_max_num;
    private int v_c_drag;
    /**
     * Two separate strings; setting one never fills the other.
     */
    private String v_c_clues_cn;
    private String v_c_clues_w;
    /**
     * Set and read on its own; nothing in this class relates it to the v_c_ fields.
     */
    private int e_z_q_time;

    public int getV_c_open() {
        return v_c_open;
    }

    public void setV_c_open(int v_c_open) {
        this.v_c_open = v_c_open;
    }

    public int getV_c_min_time() {
        return v_c_min_time;
    }

    public void setV_c_min_time(int v_c_min_time) {
        this.v_c_min_time = v_c_min_time;
    }

    public int getV_c_max_num() {
        return v_c_max_num;
    }

    public void setV_c_max_num(int v_c_max_num) {
        this.v_c_max_num = v_c_max_num;
    }

    public int getV_c_drag() {
        return v_c_drag;
    }

    public void setV_c_drag(int v_c_drag) {
        this.v_c_drag = v_c_drag;
    }

    public String getV_c_clues_cn() {
        return v_c_clues_cn;
    }

    public void setV_c_clues_cn(String v_c_clues_cn) {
        this.v_c_clues_cn = v_c_clues_cn;
    }

    public String getV_c_clues_w() {
        return v_c_clues_w;
    }

    public void setV_c_clues_w(String v_c_clues_w) {
        this.v_c_clues_w = v_c_clues_w;
    }

    public int getE_z_q_time() {
        return e_z_q_time;
    }

    public void setE_z_q_time(int e_z_q_time) {
        this.e_z_q_time = e_z_q_time;
    }
}
