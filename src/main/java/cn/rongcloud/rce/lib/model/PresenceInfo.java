/*
 * Wraps the list Gson reads from the presence answer's datas key. Each entry is a DatasEntity
 * holding a platform title, a state string and an update time.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Where a user is signed in: one entry per platform (title) with its state and when it changed.
 */
public class PresenceInfo {
    /**
     * Stays null when the JSON has no datas key, so callers must check it before looping.
     */
    private List<DatasEntity> datas;

    public List<DatasEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasEntity> datas) {
        this.datas = datas;
    }

    public static class DatasEntity {
        private String title;
        private String value;
        /**
         * Read from the snake_case key update_dt; it stays 0 when that key is absent.
         */
        @SerializedName("update_dt")
        private long updateDt;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getUpdateDt() {
            return updateDt;
        }

        public void setUpdateDt(long updateDt) {
            this.updateDt = updateDt;
        }
    }
}
