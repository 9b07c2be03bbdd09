/*
 * Carries one staff search hit as a Serializable: name, alias, position, department, portrait,
 * phone number, executive flag, a count and the organization path list. Three start/end pairs
 * record match ranges in the name, alias and position. Each bound starts at -1, so a caller can
 * tell a range that was never set from one beginning at index 0. Setters store values as given,
 * with no check that start is at most end or lies within the text.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;
import java.util.List;

public class SearchStaffInfo implements Serializable {
    private String id;
    private String name;
    private String alias;
    /**
     * All six match bounds share the -1 default, and nothing here resets them to -1 once a setter
     * has overwritten them.
     */
    private int nameMatchStart = -1;
    private int nameMatchEnd = -1;
    private int aliasMatchStart = -1;
    private int aliasMatchEnd = -1;
    private int positionMatchStart = -1;
    private int positionMatchEnd = -1;
    private String departName;
    private String position; // 职位
    private String portraitUrl;
    private boolean isExecutive;
    private int count;
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    private String phoneNumber = ""; // 手机号
    /**
     * Java serialization of this object also writes this list and each of its elements.
     */
    private List<OrganizationPathInfo> organizationPathInfoList; // 组织父路径

    public List<OrganizationPathInfo> getOrganizationPathInfoList() {
        return organizationPathInfoList;
    }

    /**
     * Keeps the caller's list itself, so changes made to it afterwards are visible through the
     * getter.
     */
    public void setOrganizationPathInfoList(List<OrganizationPathInfo> organizationPathInfoList) {
        this.organizationPathInfoList = organizationPathInfoList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public int getNameMatchStart() {
        return nameMatchStart;
    }

    public void setNameMatchStart(int nameMatchStart) {
        this.nameMatchStart = nameMatchStart;
    }

    public int getNameMatchEnd() {
        return nameMatchEnd;
    }

    public void setNameMatchEnd(int nameMatchEnd) {
        this.nameMatchEnd = nameMatchEnd;
    }


    public int getAliasMatchStart() {
        return aliasMatchStart;
    }

    public void setAliasMatchStart(int aliasMatchStart) {
        this.aliasMatchStart = aliasMatchStart;
    }

    public int getAliasMatchEnd() {
        return aliasMatchEnd;
    }

    public void setAliasMatchEnd(int aliasMatchEnd) {
        this.aliasMatchEnd = aliasMatchEnd;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPositionMatchStart() {
        return positionMatchStart;
    }

    public void setPositionMatchStart(int positionMatchStart) {
        this.positionMatchStart = positionMatchStart;
    }

    public int getPositionMatchEnd() {
        return positionMatchEnd;
    }

    public void setPositionMatchEnd(int positionMatchEnd) {
        this.positionMatchEnd = positionMatchEnd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
