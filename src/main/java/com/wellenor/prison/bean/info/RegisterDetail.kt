/*
 * Registration record with no constructor parameters; all fields start null, and as a plain class
 * it compares by identity, not content.
 */
package com.wellenor.prison.bean.info

class RegisterDetail {
    /**
     * These sixteen val fields have no setter, so code can only read them after construction.
     */
    val name: String? = null
    val phone: String? = null
    val gender: String? = null
    val uuid: String? = null
    val idValidDate: String? = null
    val relationship: String? = null
    val avatarUrl: String? = null
    val idCardFront: String? = null
    val idCardBack: String? = null
    val relationalProofUrl: String? = null
    val meetNoticeUrl: String? = null
    val meetingNotificationUrl: String? = null
    val nationality: Int? = null
    val domicile: String? = null
    val validDate: String? = null
    val visaValidDate: String? = null
    /**
     * The eleven var fields from here on can be reassigned after creation.
     */
    var prisonerNumber: String? = null
    var prisonerName: String? = null
    var jailId: Long? = null
    var jailName: String? = null
    var prisonerId: String? = null
    var familyId: String? = null
    var homeAddress: String? = null
    var familyPid: String? = null
    var status: String? = null
    var id: String? = null
    var regId: String? = null
}
