/*
 * Serializable contact entry in which every property has a default, so it can be built with no
 * arguments.
 */
package com.gk.app.srls.bean

import java.io.Serializable

data class SrlsSelectMailListData(
        var gk_id: String = "",
        var name: String = "",
        val portrait_url: String = "",
        val gkh: String = "",
        var is_lead_lawyer: Boolean = false,
        var isSelected: Boolean = false
) : Serializable
