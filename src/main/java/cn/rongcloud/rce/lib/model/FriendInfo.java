/*
 * Holds a contact: gkh, id, name, alias, portrait URL, phone, a user type stored as an int,
 * nullable timestamps, a boolean is_both_friend and an int extra1. getUserType and setUserType
 * convert between the stored int and UserType, so the int is what travels in a Parcel.
 * writeToParcel and the Parcel constructor share one fixed field order, with gkh written last even
 * though it is declared first.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInfo implements Parcelable {
    private String gkh;
    private String id;
    private String name;
    private String alias;
    private String portrait_url;
    private String tel;
    private int user_type;
    /**
     * Boxed Long, so a timestamp can be absent (null) instead of 0.
     */
    private Long create_dt;
    private Long update_dt;
    private boolean is_both_friend;
    private int extra1;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getGkh() {
        return gkh;
    }

    public void setGkh(String gkh) {
        this.gkh = gkh;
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

    public String getPortraitUrl() {
        return portrait_url;
    }

    public void setPortraitUrl(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Converts the stored int through UserType.valueOf on every call. What an int without a
     * matching constant gives is decided by UserType.
     */
    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    /**
     * Stores the enum's getValue(). Passing a null type throws NullPointerException here.
     */
    public void setUserType(UserType type) {
        this.user_type = type.getValue();
    }

    public Long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(Long create_dt) {
        this.create_dt = create_dt;
    }

    public Long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(Long update_dt) {
        this.update_dt = update_dt;
    }

    public boolean isBothFriend() {
        return is_both_friend;
    }

    public void setIsBothFriend(boolean isBothFriend) {
        this.is_both_friend = isBothFriend;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.portrait_url);
        dest.writeString(this.tel);
        dest.writeInt(this.user_type);
        // writeValue keeps create_dt and update_dt boxed, so null values are carried through.
        dest.writeValue(this.create_dt);
        dest.writeValue(this.update_dt);
        // Parcel stores the boolean as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.is_both_friend ? 1 : 0);
        dest.writeInt(this.extra1);
        // gkh is written after extra1, not in declaration order, so the reader must also take it
        // last.
        dest.writeString(this.gkh);
    }

    /**
     * Reads in exactly the order writeToParcel writes, from id through gkh.
     */
    public FriendInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.portrait_url = in.readString();
        this.tel = in.readString();
        this.user_type = in.readInt();
        // readValue returns the boxed Long or null, which matches what writeValue stored.
        this.create_dt = (Long) in.readValue(Long.class.getClassLoader());
        this.update_dt = (Long) in.readValue(Long.class.getClassLoader());
        this.is_both_friend = in.readInt() == 1;
        this.extra1 = in.readInt();
        this.gkh = in.readString();
    }

    public FriendInfo() {
    }

    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel source) {
            return new FriendInfo(source);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };
}
