/*
 * Carries one department record between the server's JSON and local storage. Gson fills the fields
 * and renames snake_case keys through @SerializedName; the name keyword fields and the sync fields
 * are matched by their own spelling. Most fields have both a getter and a setter. The sync fields
 * state and version can only be read.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A department of a company, as the server sends it and t_department stores it.
 */
public class DepartmentInfo {
    private String id;
    private String name;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("manager_id")
    private String managerId;
    @SerializedName("portrait_url")
    private String portraitUrl;
    /**
     * Gson maps depart_path here. The bean stores the string as received and neither splits nor
     * checks it against parentId.
     */
    @SerializedName("depart_path")
    private String departPath;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("member_count")
    private int memberCount;
    /**
     * create_dt and update_dt arrive as longs and are kept as given. This class fixes no unit and
     * does no conversion.
     */
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    /**
     * The keys int_p1, int_p2 and vchar_p3 land in extra1, extra2 and extra3, as in CompanyInfo.
     * This class gives them no meaning.
     */
    @SerializedName("int_p1")
    private int extra1;
    @SerializedName("int_p2")
    private int extra2;
    @SerializedName("vchar_p3")
    private String extra3;
    /**
     * Without annotations, these fields are only filled from keys named exactly
     * name_keyword_initial and name_keyword_full.
     */
    private String name_keyword_initial;
    private String name_keyword_full;
    /** Sync state of the department in a version diff: 2 = deleted. */
    private int state;
    /** Version of the department's record in the organisation sync. */
    private long version;

    /**
     * state and version have no setters, so inside this class only reflection, such as Gson
     * filling fields, can set them. A department built by hand with the setters keeps 0 in both.
     */
    public int getState() {
        return state;
    }

    /**
     * Returns a long, whereas CompanyInfo keeps its version as an int, so the two cannot be
     * compared without a widening step.
     */
    public long getVersion() {
        return version;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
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

}
