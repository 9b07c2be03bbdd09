package com.dorvarex.lib.data.greendao.table;

/**
 * The last learning item a user reached, per study type, level and item type. The id is studyType + level + type + phone.
 * (Entity of greenDAO; its DAO is in greendao.create. The greenDAO annotations are left out, as
 * the generator does not run in this build.)
 */
public class UserLearnLastHistory {

    /**
     * The id is passed in and never rebuilt. Changing studyType, level, type or phone through a
     * setter leaves the id as it was.
     */
    private String id;
    private int studyType;
    private int level;
    private int type;
    private long sn;
    private String phone;
    private long lastTime;

    /**
     * The id is taken as given, so the caller composes it from the other fields.
     */
    public UserLearnLastHistory(String id, int studyType, int level, int type, long sn, String phone, long lastTime) {
        this.id = id;
        this.studyType = studyType;
        this.level = level;
        this.type = type;
        this.sn = sn;
        this.phone = phone;
        this.lastTime = lastTime;
    }

    public UserLearnLastHistory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSn() {
        return sn;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public String toString() {
        return "UserLearnLastHistory{" +
                "id=" + id +
                ", studyType=" + studyType +
                ", level=" + level +
                ", type=" + type +
                ", sn=" + sn +
                ", phone=" + phone +
                ", lastTime=" + lastTime +
                "}";
    }
}
