/*
 * Pairs two lists of VerificationGroup: meeting groups and verification groups.
 */
package com.gk.app.gkhw.bean

data class GkhwPeopleManageBean(
    val meetingGroup: List<VerificationGroup>,
    val verificationGroup: List<VerificationGroup>
)
