package com.pridalio.android.gyxx.app.data.entity;

/**
 * A material of the daily study (每日必学) of a day: a learning material (its type tells the
 * page: 1 character, 2 speech, 3 sentence, 5 dialogue) and the day it belongs to.
 */
public class DailyLearnEntity extends LearnMaterialEntity {

    /**
     * Kept as text; nothing in this class turns it into a date.
     */
    private String studytime;

    public String getStudytime() {
        return studytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }
}
