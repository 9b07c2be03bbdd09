package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;

/**
 * A month that has records, as the server writes it (e.g. "2023年5月").
 */
public class YgjySrwsMonthInfo implements Serializable {

    /**
     * The server's text is kept as is. Nothing here parses it into a date.
     */
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
