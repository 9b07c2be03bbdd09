package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * 亲情通话记录Bean
 */
data class FamilyPrisonersHistoryBean(val videoTelId:Int?,val callTime: String?, val remark: String?
                                      , val phoneType: String?, val status: String?
                                      , val statusDesc: String?,val prisonerNumber :String?,
                                      val prisonerName :String?): Serializable
