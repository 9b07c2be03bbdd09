package com.wellenor.prison.bean.info

/**
 *家属端通话记录
 */
data class FamilyPrisonersHistory(val total: Int, val list: ArrayList<FamilyPrisonersHistoryBean>?)
