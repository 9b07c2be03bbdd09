/*
 * Holds one organization node, with Gson name mappings for several JSON keys, and moves it between
 * Android components through Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. companyType is in neither, so a copy
 * rebuilt from a parcel has it null. The type is stored as a raw int and turned into an
 * OrganizationType by array index in getType. Several string fields start as empty strings rather
 * than null when the object comes from the no-arg constructor.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMemberInfo implements Parcelable {
    private String id;
    @SerializedName("parent_id")
    private String parentId = "";
    private int parentType; // 父机构类型
    private List<OrganizationPathInfo> path; // 机构路径
    private int type;
    private String name = "";
    private String alias = "";
    @SerializedName("portrait_url")
    private String portraitUrl = "";
    @SerializedName("member_count")
    private int memberCount;
    @SerializedName("create_dt")
    private long createDate;
    @SerializedName("update_dt")
    private long updateDate;
    private String departmentName;
    /**
     * Not parcelled: writeToParcel and the Parcel constructor both skip this field.
     */
    private CompanyType companyType;
    private int order;//机构的序号
    private boolean isExecutive;//是否是可协同联系人
    private int executiveCount;//可协同联系人数目

    public OrganizationMemberInfo() {

    }

    /**
     * Reads in the same sequence that writeToParcel writes: id, parentId, parentType, path, type,
     * name, alias, portraitUrl, memberCount, the two dates, departmentName, order, the executive
     * flag as a byte, then executiveCount. Adding a field to only one side shifts every later
     * read.
     */
    protected OrganizationMemberInfo(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        parentType = in.readInt();
        // A fresh list is allocated before readList fills it, so path is non-null after
        // unparcelling even if it was null when written.
        path = new ArrayList<>();
        in.readList(path, OrganizationPathInfo.class.getClassLoader());
        type = in.readInt();
        name = in.readString();
        alias = in.readString();
        portraitUrl = in.readString();
        memberCount = in.readInt();
        createDate = in.readLong();
        updateDate = in.readLong();
        departmentName = in.readString();
        order = in.readInt();
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        isExecutive = in.readByte() != 0;
        executiveCount = in.readInt();
    }

    public static final Creator<OrganizationMemberInfo> CREATOR = new Creator<OrganizationMemberInfo>() {
        @Override
        public OrganizationMemberInfo createFromParcel(Parcel in) {
            return new OrganizationMemberInfo(in);
        }

        @Override
        public OrganizationMemberInfo[] newArray(int size) {
            return new OrganizationMemberInfo[size];
        }
    };

    public CompanyType getCompanyType() {
        return companyType;
    }

    public void setCompanyType(CompanyType companyType) {
        this.companyType = companyType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Uses the int as an index into values(), which matches the codes only because
     * OrganizationType declares them 0 to 3 in order. Type 2 gives NORMAL_COMPANY, while a value
     * outside 0..3 throws ArrayIndexOutOfBoundsException instead of falling back the way
     * OrganizationType.getOrganizationType does.
     */
    public OrganizationType getType() {
        return OrganizationType.values()[type];
    }

    /**
     * Stores the enum's numeric code; a null argument throws NullPointerException.
     */
    public void setType(OrganizationType type) {
        this.type = type.getValue();
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getOrder() {
        return order;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public int getExecutiveCount() {
        return executiveCount;
    }

    public void setExecutiveCount(int executiveCount) {
        this.executiveCount = executiveCount;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    /**
     * Stores the raw code without a range check, so getType can fail on it later.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeInt(parentType);
        dest.writeList(path);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(portraitUrl);
        dest.writeInt(memberCount);
        dest.writeLong(createDate);
        dest.writeLong(updateDate);
        dest.writeString(departmentName);
        dest.writeInt(order);
        dest.writeByte((byte) (isExecutive ? 1 : 0));
        dest.writeInt(executiveCount);
    }
}
