/*
 * Holds one record's string details, two integer status codes, a file size and optional nested
 * files, and can be written with Java serialization.
 */
package com.gk.app.srls.bean

import java.io.Serializable

/**
 * Only payStatus, status and pdf_size have no defaults and must be passed. The var fields can
 * change after construction, and equals and hashCode include them, so changing selectTag alters
 * equality. Serialization also writes a non-null files value, so its type must be Serializable.
 */
data class SrlsHjlbData(
    val centerAddress: String="",
    val centerName: String="",
    val centerUid: String="",
    val confirmationPdfUrl: String="",
    val lawyerUid: String="",
    val meetingTime: String="",
    val boothNum:String="",
    val payStatus: Int,
    val payTimeline: String="",
    val price: String="",
    val prisonName: String="",
    val remarks: String="",
    val status: Int,
    val susName: String="",
    val susIdCard: String="",
    val uid: String="",
    var clientInfo: String? = "",
    var clientPhone: String? = "",
    var prisonUid: String? = "",
    var licensePlateNumber: String? = "",
    var selectTag:Int=0,
    var isFirst:Int=0,
    var files: SrlsAuditFilesBean? = null,
    var assistantUid:String="",
    var assistantName:String?="",
    val pdf_size:Long,
):Serializable
