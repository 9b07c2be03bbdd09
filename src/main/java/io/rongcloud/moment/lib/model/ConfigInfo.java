/*
 * Gson maps the JSON keys invisiable_to and ignore_users to the two user-id lists, and
 * stranger_visible_count to visibleCountToStranger. The other fields use their own names as keys.
 */
package io.rongcloud.moment.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigInfo {

    /**
     * Gson matches this exact key, so changing the string changes which JSON field fills the list.
     * When the key is missing, the list stays null.
     */
    @SerializedName("invisiable_to")
    private List<String> invisibleUsers;

    @SerializedName("ignore_users")
    private List<String> ignoredUsers;

    public List<String> getInvisibleUsers() {
        return invisibleUsers;
    }

    public void setInvisibleUsers(List<String> invisibleUsers) {
        this.invisibleUsers = invisibleUsers;
    }

    public List<String> getIgnoredUsers() {
        return ignoredUsers;
    }

    public void setIgnoredUsers(List<String> ignoredUsers) {
        this.ignoredUsers = ignoredUsers;
    }

    /**
     * These primitives read as 0 or false when their keys are absent, while cover stays null.
     */
    private int visible;
    @SerializedName("stranger_visible_count")
    private int visibleCountToStranger;
    private boolean reminder;
    private long version;
    private String cover;

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getVisibleCountToStranger() {
        return visibleCountToStranger;
    }

    public void setVisibleCountToStranger(int visibleCountToStranger) {
        this.visibleCountToStranger = visibleCountToStranger;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
