/*
 * Carries one organization search hit: id, name, portrait, a count, the full pinyin name, the
 * organization type, its path list and an executive count. The name match bounds are plain ints
 * stored as given. In SearchStaffInfo the bounds start at -1, but here they start at 0, so an
 * unset range cannot be told apart from one that begins at index 0.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class SearchOrganizationInfo {
    private String id;
    private String name;
    private String portraitUrl;
    private int nameMatchStart;
    private int nameMatchEnd;
    private int count;
    private String namePinYinFull; // 姓名全拼
    /**
     * Has no default, so it stays null until set, and callers reading it should expect null.
     */
    private OrganizationType organizationType;
    /** 机构路径列表 */
    private List<OrganizationPathInfo> path;
    /**
     * Spelled excutiveCount in the field and in both of its accessors.
     */
    private int excutiveCount; // 可协同人数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getNamePinYinFull() {
        return namePinYinFull;
    }

    public void setNamePinYinFull(String namePinYinFull) {
        this.namePinYinFull = namePinYinFull;
    }

    public OrganizationType getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(OrganizationType organizationType) {
        this.organizationType = organizationType;
    }

    public int getExcutiveCount() {
        return excutiveCount;
    }

    public void setExcutiveCount(int excutiveCount) {
        this.excutiveCount = excutiveCount;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPath.
     */
    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }
}
