/*
 * Mutable response with a status that defaults to an empty string and a list of nested
 * DoctorInfoBean records.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class DoctorInfo(
    var status: String? = "",
    var datas: MutableList<DoctorInfoBean>
){
    class DoctorInfoBean(
        var id:String?,
        var name:String?,
        var jailName:String?,
        var avatarurl:String?
    )
}
