package cn.rongcloud.rce.lib.model;

/**
 * A star contact of the user (server answer): staff id and when it was starred/changed.
 */
public class FavContactInfo {
    private String id;
    /**
     * Field names match the JSON keys directly, so renaming them breaks the mapping.
     */
    private long create_dt;
    private long update_dt;

    public FavContactInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(long update_dt) {
        this.update_dt = update_dt;
    }

}
