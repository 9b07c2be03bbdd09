package cn.rongcloud.rce.lib.model;

/**
 * Answer of creating a group: its id.
 */
public class CreateGroupResultInfo {
    /**
     * The only field. It stays null until set.
     */
    private String id;

    public CreateGroupResultInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
