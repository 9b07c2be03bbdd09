package com.gk.app.gkdx.mvp.bean

/**
 * Describe:开通包月服务信息
 *
 * @param prisonerId
 * @param prisonerName
 * @param charge   收费
 * @param termsService  服务条款
 */
class MonthlyServiceInfo {
    /**
     * Same fields as GkdxServiceOpenInfo, but without familyId.
     */
    var prisonerId: Long = 0
    var prisonerName: String? = ""
    var charge: Double? = 0.0
    var termsService: String? = ""
}
