/*
 * Holds a family member's registration data as mutable nullable strings: prisoner link, personal
 * details, ID card images and numbered file URL slots, set one by one after the no-argument
 * constructor.
 */
package com.wellenor.prison.bean.info

class FamilyRegisterRequest {
    var prisonerNumber: String? = null //罪犯编号
    var prisonerName: String? = null //罪犯名字
    var relationship:String?=null //与罪犯的关系
    var jailId:String?=null
    var name:String?=null
    var gender:String?=null
    var uuid:String?=null
    var homeAddress:String?=null
    var idCardFront:String?=null
    var idCardBack:String?=null
    var validDate:String?=null
    var phone:String?=null
    /**
     * The phone URL slots are six separate numbered properties, not a list.
     */
    var phoneUrl:String?=null
    var phoneUrl2:String?=null
    var phoneUrl3:String?=null
    var phoneUrl4:String?=null
    var phoneUrl5:String?=null
    var phoneUrl6:String?=null
    var relationalProofUrl:String?=null
    var relationalProofUrl2:String?=null
    var relationalProofUrl3:String?=null
    var relationalProofUrl4:String?=null
    var relationalProofUrl5:String?=null
    var relationalProofUrl6:String?=null
    var otherUrl:String?=null
    var otherUrl2:String?=null
    var avatarUrl:String?=null
    var regId:String?=null
    var familyId:String?=null
    var prisonerId:String?=null
    var id:String?=null
    /**
     * The only non-null field, so it reads 0 when never set.
     */
    var domicile:Int = 0
}
