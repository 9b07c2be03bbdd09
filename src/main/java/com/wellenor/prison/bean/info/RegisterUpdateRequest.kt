/*
 * Carries the fields of a register update request in a Kotlin data class, which derives equals,
 * hashCode, copy and toString from the constructor properties.
 */
package com.wellenor.prison.bean.info

/**
 * Only homeAddress, name, phone, gender, uuid, jailId, prisonerNumber and validDate lack defaults
 * and must be passed. Properties through relationship are read-only, while those from nationality
 * onward are vars.
 */
data class RegisterUpdateRequest(
        val homeAddress: String?,
        val name: String,
        val phone: String?,
        val gender: String,
        val uuid:String,
        val jailId:Long,
        val prisonerNumber:String,
        val relationship:String?=null,
        var nationality: Int = 0,
        var domicile: Int = 0,
        var validDate : String,//ID卡有效期
        var visaValidDate : String? = null,
        var avatarUrl : String?=null,
        var idCardFront : String?=null,
        var idCardBack : String?=null,
        var relationalProofUrl : String?=null,
        var meetNoticeUrl : String?=null,
        var meetingNotificationUrl:String?=null,
        var type: Long?=0,
        var orgName: String?=null,
        var positionName: String?=null,
        var isDiplomats:Boolean=false,
        var prisonerName: String? = null,
        var prisonerId: String? = null,
        var familyId: String? = null,
        var familyPid: String?=null,
        var regId: String? = null,
        var id: String? = null
)
