package com.dorvarex.lib.data.greendao.table;

/**
 * A file downloaded from a chat or a page: its address, where it lies on the device, its size, name and kind.
 * (Entity of greenDAO; its DAO is in greendao.create. The greenDAO annotations are left out, as
 * the generator does not run in this build.)
 */
public class GkFileHistory_Table {

    /**
     * The id is a boxed Long so that an entry not yet given an id holds null.
     */
    private Long id;
    private String url;
    private String localPath;
    private long size;
    private String name;
    private String type;

    /**
     * This takes every field, id first, in the order of the fields above.
     */
    public GkFileHistory_Table(Long id, String url, String localPath, long size, String name, String type) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
        this.size = size;
        this.name = name;
        this.type = type;
    }

    public GkFileHistory_Table() {
    }

    /**
     * This is for a new entry: id stays null.
     */
    public GkFileHistory_Table(String url, String localPath, long size, String name, String type) {
        this.url = url;
        this.localPath = localPath;
        this.size = size;
        this.name = name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The string carries url and localPath in full.
        return "GkFileHistory_Table{" +
                "id=" + id +
                ", url=" + url +
                ", localPath=" + localPath +
                ", size=" + size +
                ", name=" + name +
                ", type=" + type +
                "}";
    }
}
