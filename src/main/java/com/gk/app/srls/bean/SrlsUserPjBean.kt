package com.gk.app.srls.bean

/**
 * @property code Int
 * @property result SrlsUserPj
 */
data class SrlsUserPjBean(
    val code: Int,
    val result: SrlsUserPj
)
