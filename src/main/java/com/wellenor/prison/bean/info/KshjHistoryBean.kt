package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * 可视化会见记录: one past meeting, by jail name and time text.
 */
data class KshjHistoryBean(
    val jailName: String? = null,
    val time: String? = null
) : Serializable
