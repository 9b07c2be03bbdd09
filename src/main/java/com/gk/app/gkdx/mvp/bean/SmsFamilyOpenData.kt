/*
 * Holds one family's SMS opening record for a prisoner, including its time range, status, charge
 * and terms.
 */
package com.gk.app.gkdx.mvp.bean

/**
 * Only tag, txtList and gkMsgPayInfoVoList can be reassigned after construction, and both lists
 * may be null.
 */
data class SmsFamilyOpenData(
    val jailId : Int ,
    val familyId: Int,
    val prisonerId: Long,
    val blacklist: Int,
    val prisonerNumber: String,
    val prisonerName: String?,
    val startTime: String,
    val endTime: String,
    val status: Int,
    val type: Int,
    val charge : Double,
    val termsService: String,
    var tag:Int ,

    var txtList: ArrayList<String>?,
    var gkMsgPayInfoVoList: ArrayList<SmsFamilyOpenTxt>?) {



}
