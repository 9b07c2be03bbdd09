/*
 * Holds one contact's phone-book data (name, number, pinyin, index letter, selection flag) plus
 * user-account fields, and carries them between Android components through a Parcel. The
 * two-argument constructor works out the pinyin and an upper-case index letter from the name. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, so a new field
 * has to go into both at the same position.
 */
package com.dorvarex.lib.sdk.utils.contracttool;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvarex.lib.sdk.utils.Cn2Spell;

public class ContactInfoBean implements Parcelable {

    /**
     * 手机本地联系人相关属性
     */
    public String name;//姓名
    public String phone;//手机号
    public String pinyin; //name字段的汉语拼音
    /**
     * When set by the two-argument constructor this is either "#" or one letter from A to Z; the
     * no-argument constructor leaves it null.
     */
    public String firstLetter; //拼音的首字母
    public boolean isSelect = false;//是否选中

    /**
     * 用户系统相关属性
     */
    public String userAvatar;//用户头像
    public String userName;  //用户姓名
    public String userNick;  //用户呢称
    public int isFriend;     //是否为好友
    public String userId;  //用户Id
    public int gradeLevel;   //用户等级
    //用户和其名片关联字段
    public String userPosition; //用户职位
    public String userCompany;  //用户公司
    public int userType;//用户类型



    public ContactInfoBean(
            String name, String phone) {
        this.name = name;
        this.phone = phone;
        this.pinyin = Cn2Spell.getPinYin(name); // 根据姓名获取拼音
        // Empty or null pinyin falls back to "#", which also keeps substring(0, 1) from being
        // called on an empty string.
        if (TextUtils.isEmpty(pinyin)) {
            firstLetter = "#";
        } else {
            firstLetter = pinyin.substring(0, 1).toUpperCase(); // 获取拼音首字母并转成大写
            // For example, pinyin "zhang" gives "Z", while pinyin "3abc" gives "3", fails the
            // pattern and becomes "#".
            if (!firstLetter.matches("[A-Z]")) { // 如果不在A-Z中则默认为“#”
                firstLetter = "#";
            }
        }
    }


    public ContactInfoBean() {
    }


    public static final Creator<ContactInfoBean> CREATOR = new Creator<ContactInfoBean>() {
        @Override
        public ContactInfoBean createFromParcel(Parcel in) {
            return new ContactInfoBean(in);
        }


        @Override
        public ContactInfoBean[] newArray(int size) {
            return new ContactInfoBean[size];
        }
    };


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order alone
     * shifts every later value into the wrong field.
     */
    protected ContactInfoBean(Parcel in) {
        name = in.readString();
        phone = in.readString();
        pinyin = in.readString();
        firstLetter = in.readString();
        userAvatar = in.readString();
        userName = in.readString();
        userNick = in.readString();
        isFriend = in.readInt();
        userId = in.readString();
        gradeLevel = in.readInt();
        userPosition = in.readString();
        userCompany = in.readString();
        userType = in.readInt();
        // The boolean travels as a single byte, 1 for true and 0 for false.
        isSelect = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(pinyin);
        dest.writeString(firstLetter);
        dest.writeString(userAvatar);
        dest.writeString(userName);
        dest.writeString(userNick);
        dest.writeInt(isFriend);
        dest.writeString(userId);
        dest.writeInt(gradeLevel);
        dest.writeString(userPosition);
        dest.writeString(userCompany);
        dest.writeInt(userType);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
