/*
 * Carries the data of a family member's registration request tied to a jail and prisoner number,
 * with photo, proof and notice fields as optional strings.
 */
package com.wellenor.prison.bean.info

/**
 * Only name, gender, uuid, jailId, prisonerNumber and validDate must be given; type is nullable
 * but defaults to 0, so an explicit null differs from omitting it.
 */
data class RegisterFamilyAuthRequest  (
    val homeAddress: String?,
    val name: String,
    val phone: String?,
    val gender: String,
    val uuid: String,
    val jailId: Long,
    val prisonerNumber:String,
    val relationship: String? = null,
    var nationality:Int=0,
    var domicile:Int=0,
    var validDate: String,
    var visaValidDate: String? = null,
    var avatarUrl: String? = null,
    var idCardFront: String? = null,
    var idCardBack: String? = null,
    var relationalProofUrl: String? = null,
    var meetNoticeUrl: String? = null,
    var meetingNotificationUrl : String? = null,
    var type: Long?=0,
    var orgName: String? = null,
    var positionName: String? = null,
    var isDiplomats: Boolean = false,  //是否为外交人员
    var prisonerName:String?=null,  //服刑人员姓名
    var familyRegType: String? = null
    ){

}
