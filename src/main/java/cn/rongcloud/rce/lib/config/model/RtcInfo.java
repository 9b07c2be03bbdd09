/*
 * Holds the audio/video meeting switch and the list of recording download addresses read from
 * "record_file_urls".
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Audio/video meeting feature: switch and where recordings are downloaded.
 */
public class RtcInfo {
    private boolean enable;
    /**
     * Stays null rather than empty when the key is missing, and the getter hands back this same
     * list object.
     */
    @SerializedName("record_file_urls")
    private List<String> recordFileUrls;

    public RtcInfo() {
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<String> getRecordFileUrls() {
        return recordFileUrls;
    }

    public void setRecordFileUrls(List<String> recordFileUrls) {
        this.recordFileUrls = recordFileUrls;
    }

}
