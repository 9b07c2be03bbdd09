package com.gk.app.srls.bean

import java.io.Serializable

/**
 * 看守所: one detention centre of the search list; is_many 2 when it allows no companion lawyer;
 * isSelected marks the caller's current choice in the list.
 */
data class SrlsJailDetailBean(
    val uid: String? = null,
    val name: String? = null,
    val is_many: Int = 1,
    var isSelected: Boolean = false
) : Serializable
