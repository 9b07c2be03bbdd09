package cn.rongcloud.contactx.portal;

/**
 * A department (or organization) row of the contacts portal: its id and the name shown.
 */
public class ContactDepartItemInfo {
    private final String id;
    private final String displayName;

    public ContactDepartItemInfo(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
