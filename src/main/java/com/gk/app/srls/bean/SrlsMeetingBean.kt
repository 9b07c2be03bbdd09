/*
 * Holds one meeting record as nullable strings plus a Long creation value, and lets Android pass
 * it between components by flattening it into a Parcel. The Parcel constructor and writeToParcel
 * must handle the fields in exactly the same order, and CREATOR is how the platform calls back
 * into that constructor.
 */
package com.gk.app.srls.bean

import android.os.Parcel
import android.os.Parcelable

data class SrlsMeetingBean(
    val id: String?,           // 会见ID
    val sus_uid: String?,        // 被监管人UID
    val sus_name: String?,
    val lawyer_name: String?,    // 律师姓名
    val lawyer_uid: String?,     // 律师UID
    val meeting_date: String?,
    val meeting_time: String?,
    val status: String?,
    val sus_id_card: String?,    // 被监管人身份证号
    val prison_name: String?,    // 看守所名称
    val prison_uid: String?,     // 看守所UID
    val certificate: String?,
    val _uid: String?,
    val create_dt: Long,
    val city_name: String?,      // 城市名称
    val audit_data: String?,
    val is_first: String?,       // 是否首次会见
    val client_info: String?,    // 客户信息
    val client_phone: String?,   // 联系电话
    val problem_type: String?,   // 问题类型
    val remarks: String?         // 备注
) : Parcelable {
    /**
     * Reads fields in declaration order: twenty strings plus one Long, which sits fourteenth,
     * where create_dt is. Adding, removing or reordering a field here without the same change in
     * writeToParcel shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sus_uid)
        parcel.writeString(sus_name)
        parcel.writeString(lawyer_name)
        parcel.writeString(lawyer_uid)
        parcel.writeString(meeting_date)
        parcel.writeString(meeting_time)
        parcel.writeString(status)
        parcel.writeString(sus_id_card)
        parcel.writeString(prison_name)
        parcel.writeString(prison_uid)
        parcel.writeString(certificate)
        parcel.writeString(_uid)
        // create_dt is a non-null Long, so it is written with writeLong between _uid and
        // city_name, matching the readLong position in the Parcel constructor.
        parcel.writeLong(create_dt)
        parcel.writeString(city_name)
        parcel.writeString(audit_data)
        parcel.writeString(is_first)
        parcel.writeString(client_info)
        parcel.writeString(client_phone)
        parcel.writeString(problem_type)
        parcel.writeString(remarks)
    }

    /**
     * Zero tells the platform this object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable classes are looked up through a static field named CREATOR, which the named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<SrlsMeetingBean> {
        override fun createFromParcel(parcel: Parcel): SrlsMeetingBean {
            return SrlsMeetingBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<SrlsMeetingBean?> {
            return arrayOfNulls(size)
        }
    }
}
