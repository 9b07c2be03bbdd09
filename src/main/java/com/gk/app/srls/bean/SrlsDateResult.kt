/*
 * Holds one date entry with its state and type, and implements Parcelable by writing and reading
 * its four fields in one fixed order.
 */
package com.gk.app.srls.bean

import android.os.Parcel
import android.os.Parcelable

data class SrlsDateResult (
    var date: String,//日期
    var state: Int,//可用状态
    var dateString: String = "",//日期
    var type: Int = 3
):Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them; the !! throws if either string
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(state)
        parcel.writeString(dateString)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR as Parcelable requires; newArray returns an all-null array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SrlsDateResult> {
        override fun createFromParcel(parcel: Parcel): SrlsDateResult {
            return SrlsDateResult(parcel)
        }

        override fun newArray(size: Int): Array<SrlsDateResult?> {
            return arrayOfNulls(size)
        }
    }
}
