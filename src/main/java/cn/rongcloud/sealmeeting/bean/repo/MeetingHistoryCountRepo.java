package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the meeting service for one page of past meetings (the history list reads its data).
 */
public class MeetingHistoryCountRepo implements Serializable {

    /**
     * Null until set. Holds one page of past meetings for the history list.
     */
    private List<MeetingHistoryRepo> data;

    public List<MeetingHistoryRepo> getData() {
        return data;
    }

    public void setData(List<MeetingHistoryRepo> data) {
        this.data = data;
    }
}
