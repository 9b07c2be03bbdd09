/*
 * Plain serializable bean in which each getter returns the stored field. getTodayClass therefore
 * hands out the same TodayClassBean instance, and edits made to it show in this entity.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Answer of the attendance check of a manager: today's class (null when there is none) and the
 * clock-in time.
 */
public class AttenceCheckEntity implements Serializable {

    private TodayClassBean todayClass;
    /**
     * clocktime is kept as the server's text, not parsed, and stays null until set.
     */
    private String clocktime;

    public TodayClassBean getTodayClass() {
        return todayClass;
    }

    public void setTodayClass(TodayClassBean todayClass) {
        this.todayClass = todayClass;
    }

    public String getClocktime() {
        return clocktime;
    }

    public void setClocktime(String clocktime) {
        this.clocktime = clocktime;
    }

    /**
     * Static nested and Serializable, so it can be created without an outer instance and is
     * serialized together with the entity.
     */
    public static class TodayClassBean implements Serializable {
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
