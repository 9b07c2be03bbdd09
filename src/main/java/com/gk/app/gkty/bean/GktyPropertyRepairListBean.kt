/*
 * Wraps a list of repair items with a total count defaulting to zero.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

data class GktyPropertyRepairListBean(
    val data: ArrayList<GktyOpeRepairItemBean>,
    var total_count: Int = 0
)
