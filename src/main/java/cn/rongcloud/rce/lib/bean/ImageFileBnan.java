/*
 * Data holder for one uploaded file record: five fields with a getter and setter each and no
 * logic.
 */
package cn.rongcloud.rce.lib.bean;

/**
 * A file uploaded as base64 to the private cloud: its id, type, JSON key and times.
 */
public class ImageFileBnan {
    /**
     * Field names use snake_case (json_key, create_dt, update_dt) and the accessors keep that
     * spelling, as in getJson_key.
     */
    private String uid;
    /**
     * type is a primitive int, so it reads 0 until set.
     */
    private int type;
    private String json_key;
    private String create_dt;
    private String update_dt;

    public ImageFileBnan() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJson_key() {
        return json_key;
    }

    public void setJson_key(String json_key) {
        this.json_key = json_key;
    }

    public String getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(String create_dt) {
        this.create_dt = create_dt;
    }

    public String getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(String update_dt) {
        this.update_dt = update_dt;
    }

}
