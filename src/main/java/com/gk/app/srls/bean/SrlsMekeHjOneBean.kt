/*
 * Carries seven non-null strings between Android components through a Parcel. writeToParcel writes
 * them in declared order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.gk.app.srls.bean

import android.os.Parcel
import android.os.Parcelable

data class SrlsMekeHjOneBean(
    val xf_name: String,
    val xf_idcard: String,
    val wtr_dw: String,
    val wtr_dwphone: String,
    val kss_name: String,
    val hjzx_name: String,
    val hjzx_address:String,
) : Parcelable {
    /**
     * Reads the fields by position. If the parcel holds a null string, the !! throws a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * The write order here must match the read order in the Parcel constructor, or values land in
     * the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xf_name)
        parcel.writeString(xf_idcard)
        parcel.writeString(wtr_dw)
        parcel.writeString(wtr_dwphone)

        parcel.writeString(kss_name)
        parcel.writeString(hjzx_name)
        parcel.writeString(hjzx_address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SrlsMekeHjOneBean> {
        override fun createFromParcel(parcel: Parcel): SrlsMekeHjOneBean {
            return SrlsMekeHjOneBean(parcel)
        }

        override fun newArray(size: Int): Array<SrlsMekeHjOneBean?> {
            return arrayOfNulls(size)
        }
    }


}
