package com.gk.app.srls.bean

import java.io.Serializable

/**
 * Submitted form state; every field has a default, so it can be built empty and filled in step by
 * step. Serializable lets it pass through an Intent or Bundle, so files' type must be Serializable
 * too.
 */
data class SrlsLsSubmitBean(
    var susName: String? = "",//剖析对象名称
    var susIdCard: String? = "",//剖析对象身份证号码
    var isFirst: Int = 0,//是否是第一次(首次/二次)
    var clientInfo: String? = "",//修复机构用户名
    var clientPhone: String? = "",//联系电话
    var prisonUid: String? = "",//监狱名工监id
    var prisonName: String? = "",//监狱名工监名称
    var centerUid: String = "",//矫正中心id
    var centerName: String? = "",//社区矫正中心名称
    var centerAddress: String? = "",//社区矫正中心地址
    var selectTag: Int = 0,//交通方式
    var licensePlateNumber: String? = "",//车牌号
    var assistantUid: String = "",//矫正中心辅助主体id
    var assistantName: String? = "",//辅助主体名称
    var files: SrlsAuditFilesBean? = null
): Serializable
