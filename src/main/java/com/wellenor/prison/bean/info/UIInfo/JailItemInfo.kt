package com.wellenor.prison.bean.info.UIInfo

/**
 * One entry (province, city or jail) of the jail picker: its id and name.
 */
data class JailItemInfo(
    val id: Long? = null,
    val name: String? = null
)
