package com.gk.app.gkdx.mvp.bean

/**
 * Describe:开通包月服务信息
 *
 * @param prisonerId
 * @param familyId
 * @param charge   收费
 * @param termsService  服务条款
 */
class GkdxServiceOpenInfo {

    var prisonerId: Long = 0
    /**
     * Unlike prisonerId, familyId is a nullable String, defaulting to empty.
     */
    var familyId: String? = ""
    var prisonerName : String? = ""
    var charge : Double ?= 0.0
    var termsService : String? = ""
}
