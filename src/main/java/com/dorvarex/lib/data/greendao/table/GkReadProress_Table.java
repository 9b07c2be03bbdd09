package com.dorvarex.lib.data.greendao.table;

/**
 * How far a user (by phone number) has read a document (by its address).
 * (Entity of greenDAO; its DAO is in greendao.create. The greenDAO annotations are left out, as
 * the generator does not run in this build.)
 */
public class GkReadProress_Table {

    /**
     * The id is a boxed Long, so it is null until one is given.
     */
    private Long id;
    private String key;
    private String phone;
    /**
     * No range is enforced on progress here.
     */
    private int progress;
    private long updateTime;

    public GkReadProress_Table(Long id, String key, String phone, int progress, long updateTime) {
        this.id = id;
        this.key = key;
        this.phone = phone;
        this.progress = progress;
        this.updateTime = updateTime;
    }

    public GkReadProress_Table() {
    }

    /**
     * This is for a new entry. Both id and updateTime start unset (null and 0), so the caller sets
     * updateTime.
     */
    public GkReadProress_Table(String key, String phone, int progress) {
        this.key = key;
        this.phone = phone;
        this.progress = progress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "GkReadProress_Table{" +
                "id=" + id +
                ", key=" + key +
                ", phone=" + phone +
                ", progress=" + progress +
                ", updateTime=" + updateTime +
                "}";
    }
}
