/*
 * Holds the meeting application form's identity fields, ID card photo files, uploaded URLs and
 * address parts in a ViewModel, so they outlive configuration changes. Every field starts as null
 * or 0 and is filled in by its callers.
 */
package com.wellenor.prison.mvp.model

import androidx.lifecycle.ViewModel

import java.io.File

class ApplyMeetingViewModel : ViewModel() {
    var idFrontUrl: String? = null// 身份证正面照地址
    var idBackUrl: String? = null// 身份证背面照地址
    var gender: String? = null// 男或者女
    var uuid: String? = null// 设备唯一标识
    var validDate: String? = null// 有效身份证时间
    var name: String? = null// 姓名
    var visaValidDate: String? = null// 签发机关
    var dateStr: String? = null// 出生年月日

    var mProvince: String? = null//省
    var mCity: String? = null//市
    var mDetention: String? = null//县、区、镇

    /**
     * Both census values default to 0 until set and are Int, the same type as v1MeetingsAdd's
     * census parameters.
     */
    var mApplyCensus = 0
    var mCensus = 0
    var mPrisonerNumber: String? = null// 罪犯编号

    var mJailId: String? = null

    var idFrontFile: File? = null
    var idBackFile: File? = null
    var mAddress: String? = null//详细地址

}
