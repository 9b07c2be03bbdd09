/*
 * Mutable Serializable carrier of optional values: counts, size, time, coordinates, chosen and
 * unchosen user lists, and identifying strings, so it can go into a Bundle as one extra.
 */
package com.dorvarex.lib.sdk.utils.extension

import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

import java.io.Serializable

class ExtensionBean : Serializable {
    var canSelectCount: Int? = null
    var comSize: Long? = null
    var comTime: Int? = null
    var flag: Int? = null
    var latitude: Double? = null//纬度
    var longitude: Double? = null//经度
    /**
     * Both user lists stay null until set, and they may also hold null entries.
     */
    var unselectUserData: ArrayList<CommonUserDataBean?>? = null
    var userData: ArrayList<CommonUserDataBean?>? = null
    var pageType: String = ""
    var userType: String = ""
    var projectUid: String? = ""
    var uid: String = ""
    var signId: String = ""
    var templateUid: String = ""
    var time: String = ""
    var endDt: String = ""
    /**
     * Like projectUid, this is nullable but starts empty, so readers must handle both null and
     * empty.
     */
    var createrType: String? = ""
    var title: String = ""
    var description: String = ""
    var content: String = ""
    var comType: String = ""
    var comName:String=""
    var location: String = ""
}
