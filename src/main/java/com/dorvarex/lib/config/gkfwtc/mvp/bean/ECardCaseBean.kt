/*
 * Holds one card's company, job, contact and profile values as nullable read-only fields. It also
 * holds several mutable fields (readFlag, allChangeNum, noDisturb, isSelect, closeNum) that
 * callers can change in place after construction.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Being a plain class rather than a data class, two instances with equal values are not equal, and
 * no copy is generated. username, signature and electronicUsername have no defaults, so callers
 * must always pass them.
 */
class ECardCaseBean(

    val companyAddress: String?,
    val companyAddressType: String?,
    val companyName: String?,
    val companyNameType: String?,
    val createTime: String?,
    val email: String?,
    val gkNumber: String?,
    val headImg: String?,
    val id: String?,
    val jobName: String?,
    val jobNameType: String?,
    val phoneNumber: String?,
    val rceId: String?,
    val realName: String?,
    val theme: String?,
    val cardId: String?,
    val type: Int? = 1,
     var readFlag: Int? = -1,
     var allChangeNum: Int? = -1,

    val username: String?,
    var noDisturb: Int = 0,
    var isSelect: Int = 0,
    val signature: String?,
    var closeNum: String? = "",
    val electronicUsername: String?

)
