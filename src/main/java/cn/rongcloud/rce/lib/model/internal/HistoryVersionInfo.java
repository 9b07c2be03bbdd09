/*
 * Gson reads the release history answer into a list of AndroidBean entries under the android key.
 * Each entry is Serializable, so Java serialization can carry it; the outer class is not.
 */
package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The app's release history from the server: the Android releases, newest first.
 */
public class HistoryVersionInfo {
    /**
     * Stays null when the answer has no android key.
     */
    private List<AndroidBean> android;

    public List<AndroidBean> getAndroid() {
        return android;
    }

    public void setAndroid(List<AndroidBean> android) {
        this.android = android;
    }

    /**
     * One release: version name, release time (epoch milliseconds as text) and its notes.
     */
    public static class AndroidBean implements Serializable {
        @SerializedName("version_name")
        private String versionName;
        /**
         * Held as text, so callers must parse it into a number before comparing or formatting
         * release times.
         */
        @SerializedName("create_dt")
        private String createDt;
        @SerializedName("release_note")
        private String releaseNote;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getCreateDt() {
            return createDt;
        }

        public void setCreateDt(String createDt) {
            this.createDt = createDt;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public void setReleaseNote(String releaseNote) {
            this.releaseNote = releaseNote;
        }
    }
}
