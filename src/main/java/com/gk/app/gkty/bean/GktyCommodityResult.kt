/*
 * Wraps a page of product records, whose data may be null, with its offset, limit and total count.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

data class GktyCommodityResult(
    val count: Any,
    val data: ArrayList<GktyCommodityData>?,
    val id: Any,
    val limit: Int,
    val offset: Int,
    val timestamp: Any,
    val total_count: Int,
    val version: Any
)
