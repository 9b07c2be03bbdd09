/*
 * Carries one node of an organization path and can pass between Android components as a Parcel.
 * The type is kept as a raw int and turned into an OrganizationType only when read. The parcel
 * constructor and writeToParcel must handle the fields in the same order: id, name, then type.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of the path from the top of the organization down to a member: a company or a
 * department, by id, name and type.
 */
public class OrganizationPathInfo implements Parcelable {
    private String id;
    private String name;
    /**
     * Raw code behind getType; setType(null) stores 0 here.
     */
    private int type;

    public OrganizationPathInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping the two string reads would
     * silently exchange id and name.
     */
    protected OrganizationPathInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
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

    public OrganizationType getType() {
        return OrganizationType.getOrganizationType(type);
    }

    public void setType(OrganizationType type) {
        // A null type is stored as 0 rather than rejected, so getType afterwards returns whatever
        // getOrganizationType gives for 0.
        this.type = type == null ? 0 : type.getValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrganizationPathInfo> CREATOR = new Creator<OrganizationPathInfo>() {
        @Override
        public OrganizationPathInfo createFromParcel(Parcel in) {
            return new OrganizationPathInfo(in);
        }

        @Override
        public OrganizationPathInfo[] newArray(int size) {
            return new OrganizationPathInfo[size];
        }
    };
}
