/*
 * Carries one company record between the server's JSON and local storage. Gson fills the fields,
 * turning snake_case keys into camelCase fields through @SerializedName. Unannotated fields match
 * keys spelled exactly like the field. The type code is stored as an int and exposed only as a
 * CompanyType enum through its own pair of accessors. Every other accessor just reads or writes
 * one field.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A company of the organization, as the server sends it and as t_company stores it. type is the
 * company type (CompanyType value); state 2 means deleted.
 */
public class CompanyInfo {
    private String id;
    private String name;
    @SerializedName("full_name")
    private String fullName;
    private String address;
    private int version;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String email;
    private String phone;
    @SerializedName("member_count")
    private int memberCount;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_manager_id")
    private String groupManagerId;
    private int level;
    private int hidden;
    /**
     * The keys int_p1, int_p2 and vchar_p3 land in extra1, extra2 and extra3. This class gives
     * their values no meaning and passes them through unchanged.
     */
    @SerializedName("int_p1")
    private int extra1;
    @SerializedName("int_p2")
    private int extra2;
    @SerializedName("vchar_p3")
    private String extra3;
    private int state;
    /**
     * These two fields have no annotation, so Gson only fills them from keys spelled
     * name_keyword_initial and name_keyword_full. Their getters and setters keep the underscores
     * in their names.
     */
    private String name_keyword_initial;
    private String name_keyword_full;
    /**
     * Raw company type code. It has no plain getter or setter, only the CompanyType accessors at
     * the end of the class, and it stays 0 until one of them or the deserializer sets it.
     */
    private int type;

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupManagerId() {
        return groupManagerId;
    }

    public void setGroupManagerId(String groupManagerId) {
        this.groupManagerId = groupManagerId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public int getExtra2() {
        return extra2;
    }

    public void setExtra2(int extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName_keyword_initial() {
        return name_keyword_initial;
    }

    public void setName_keyword_initial(String name_keyword_initial) {
        this.name_keyword_initial = name_keyword_initial;
    }

    public String getName_keyword_full() {
        return name_keyword_full;
    }

    public void setName_keyword_full(String name_keyword_full) {
        this.name_keyword_full = name_keyword_full;
    }

    /**
     * Converts the stored int through CompanyType.getCompanyType on every call and caches nothing.
     * A change made through setCompanyType therefore shows on the next read.
     */
    public CompanyType getCompanyType() {
        return CompanyType.getCompanyType(type);
    }

    /**
     * A null argument is stored as 0, so a later getCompanyType passes 0 to the lookup and returns
     * whatever CompanyType maps 0 to. Any other argument is stored as its getValue().
     */
    public void setCompanyType(CompanyType companyType) {
        this.type = companyType == null ? 0 : companyType.getValue();
    }
}
