/*
 * Maps one configuration block of six strings; two use SerializedName to read snake_case keys into
 * camelCase fields, and the rest use their field names as keys. Values are stored exactly as
 * given, with no splitting of the lists.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gkyf (public service) entries: comma separated lists of group types, icons, keywords, names, project types and slogans.
 */
public class Gkyf {
    @SerializedName("group_type")
    private String groupType;
    /**
     * Field keeps the key's snake_case spelling, so its accessors are getIcon_url and setIcon_url.
     */
    private String icon_url;
    private String keyword;
    private String name;
    /**
     * Read from project_type; null when absent, like every field here.
     */
    @SerializedName("project_type")
    private String projectType;
    private String slogan;

    public Gkyf() {
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

}
