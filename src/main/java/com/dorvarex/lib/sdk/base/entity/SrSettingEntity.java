package com.dorvarex.lib.sdk.base.entity;

import java.io.Serializable;

/**
 * One kind of project of the community module, as the feature configuration lists it: its name,
 * icon, group and project type, search keyword and slogan.
 */
public class SrSettingEntity implements Serializable {

    private String icon_url;
    private int groupType;
    private String name;
    private int projectType;
    private String keyword;
    private String slogan;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
