/*
 * Immutable record of one SrlsHjxq entry, with non-null string and int fields plus a list of
 * CostBill items.
 */
package com.gk.app.srls.bean

data class SrlsHjxqResult(
    val uid: String,
    val assistantName: String,
    val centerAddress: String,
    val boothNum: String,
    val license_plate_number: String,
    val centerName: String,
    val clientInfo: String,
    val clientPhone: String,
    val createDt: String,
    val meetingTime: String,
    val isFirst: Int,
    val isSingle: Int,
    val lawyerName: String,
    val meetingDate: String,
    val alternateDate: String,
    val price: String,
    val prisonAddress: String,
    val prisonName: String,
    val status: Int,
    val susIdCard: String,
    val susName: String,
    val orderNum: String,
    val confirmation_pdf_url:String? = "",
    val pdfSize:Int? = 0,
    val costBills: ArrayList<CostBill>,
)
