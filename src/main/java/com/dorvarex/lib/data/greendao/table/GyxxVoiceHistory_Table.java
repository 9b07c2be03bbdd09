package com.dorvarex.lib.data.greendao.table;

/**
 * A downloaded voice file of the learning module: its address (key) and where it lies on the device.
 * (Entity of greenDAO; its DAO is in greendao.create. The greenDAO annotations are left out, as
 * the generator does not run in this build.)
 */
public class GyxxVoiceHistory_Table {

    /**
     * The id is a boxed Long, so it is null until one is given.
     */
    private Long id;
    private String key;
    private String localPath;

    public GyxxVoiceHistory_Table(Long id, String key, String localPath) {
        this.id = id;
        this.key = key;
        this.localPath = localPath;
    }

    public GyxxVoiceHistory_Table() {
    }

    /**
     * This is for a new entry: id stays null.
     */
    public GyxxVoiceHistory_Table(String key, String localPath) {
        this.key = key;
        this.localPath = localPath;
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        return "GyxxVoiceHistory_Table{" +
                "id=" + id +
                ", key=" + key +
                ", localPath=" + localPath +
                "}";
    }
}
