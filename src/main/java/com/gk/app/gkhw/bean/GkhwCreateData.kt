/*
 * Carries the person record returned after uploading user info: session times, organizing units,
 * and entrance and meal voucher codes with integer statuses.
 */
package com.gk.app.gkhw.bean

/**
 * conventionDataList is typed List<Any>, so its elements must be cast before use.
 */
data class GkhwCreateData(
    //住址
    val address: String,
    val conventionDataList: List<Any>,
    val id: String,
    val deadline: String,
    val description: String,
    //届会结束时间
    val endTime: String,
    //执行单位/主办单位
    val executor: String,
    //入场凭证号
    val informationVoucherCode: String,
    val informationVoucherStatus: Int,
    //用餐凭证号
    val mealCouponCode: String,
    val mealCouponStatus: Int,
    //用餐日期
    val mealDate: String,
    val name: String,
    val personId: String,
    val role: Int,
    //承办单位
    val sponsor: String,
    //届会时间
    val startTime: String,
    val statusDesc: String,
    //受理单位
    val undertaker: String
)
