/*
 * Holds registration detail for a family record, with every property nullable and starting as
 * null. Most identity, contact and image fields have private setters, so outside this class only
 * domicile, homeAddress, familyId, the prisoner fields, the relational proof URLs, status and
 * jailId can be assigned.
 */
package com.wellenor.prison.bean.info

class FamilyRegisterDetail {
    var id: String? = null
        private set
    var uuid: String? = null
        private set
    var name: String? = null
        private set
    var gender: String? = null
        private set
    /**
     * Only Int property; all others are Strings.
     */
    var domicile: Int? = null
    var nationality: String? = null
        private set
    var validDate: String? = null
        private set
    var homeAddress: String? = null
    var phone: String? = null
        private set
    var relationship: String? = null
        private set
    var regId: String? = null
        private set
    var familyId: String? = null
    var avatarUrl: String? = null
        private set
    var idCardFront: String? = null
        private set
    var idCardBack: String?=null
        private set
    var phoneUrl: String? = null
        private set
    /**
     * phoneUrl2 through phoneUrl6 extend phoneUrl and, like it, are read-only from outside.
     */
    var phoneUrl2: String? = null
        private set
    var phoneUrl3: String? = null
        private set
    var phoneUrl4: String? = null
        private set
    var phoneUrl5: String? = null
        private set
    var phoneUrl6: String? = null
        private set
    var otherUrl: String? = null
        private set
    var prisonerId:String?=null
    var prisonerName:String?=null
    var prisonerNumber:String?=null
    var otherUrl2:String? = null
        private set
    /**
     * Unlike the other image URLs, these six are publicly writable.
     */
    var relationalProofUrl:String? = null
    var relationalProofUrl2:String? = null
    var relationalProofUrl3:String? = null
    var relationalProofUrl4:String? = null
    var relationalProofUrl5:String? = null
    var relationalProofUrl6:String? = null
    var status: String? = null
    var jailId:String?=null
    var visaValidDate: String? = null
        private set
}
