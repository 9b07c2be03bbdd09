/*
 * Holds one row of the meeting history: the meeting's own data plus the row kind the list uses.
 * Data goes in through setters after the empty default constructor and comes out through getters,
 * with no checks. The nested ItemType enum supplies the int codes that itemType is compared with,
 * and MeetingRecords holds one entry with a user name. Unset fields keep Java defaults, and
 * itemType, being an Integer, stays null rather than 0.
 */
package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the meeting service (fields as the api names them).
 */
public class MeetingHistoryRepo implements Serializable {

    private String creatorId;
    private String creatorName;
    private String duration;
    private long endDt;
    /**
     * Display text for the time, set on its own; nothing here formats startDt or endDt into it.
     */
    private String formatTime;
    private String id;
    /**
     * An int, not a boolean; its codes come from the service and are not checked here.
     */
    private int isSchedule;
    /** Row kind in the history list (ItemType); null on rows from the server, shown as details. */
    private Integer itemType;
    /**
     * null until set, so a reader must check before iterating.
     */
    private List<MeetingRecords> meetingRecords;
    private String number;
    private String password;
    private List<String> recordFileUrls;
    private long startDt;
    private int status;
    private String subject;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getEndDt() {
        return endDt;
    }

    public void setEndDt(long endDt) {
        this.endDt = endDt;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(int isSchedule) {
        this.isSchedule = isSchedule;
    }

    /**
     * Returns the boxed value; comparing it with an int such as ITEM_DETAIL.getItemType() unboxes
     * it and throws a NullPointerException when it is null, so check for null first.
     */
    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public List<MeetingRecords> getMeetingRecords() {
        return meetingRecords;
    }

    public void setMeetingRecords(List<MeetingRecords> meetingRecords) {
        this.meetingRecords = meetingRecords;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<String> getRecordFileUrls() {
        return recordFileUrls;
    }

    public void setRecordFileUrls(List<String> recordFileUrls) {
        this.recordFileUrls = recordFileUrls;
    }

    public long getStartDt() {
        return startDt;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Kinds of rows in the meeting history list: a day title, or a meeting.
     */
    public enum ItemType {
        /**
         * The int codes that itemType is compared with: ITEM_TITLE.getItemType() gives 0 and
         * ITEM_DETAIL.getItemType() gives 1.
         */
        ITEM_TITLE(0),
        ITEM_DETAIL(1);

        private final int itemType;

        ItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Gives the int code; the enum offers no reverse lookup, so mapping an int back to a
         * constant is up to the caller.
         */
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * One entry of meetingRecords, with only a user name; it is Serializable like its outer class,
     * which Java serialization needs in order to write the list's contents too.
     */
    public static class MeetingRecords implements Serializable {
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }

}
