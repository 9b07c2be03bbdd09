/*
 * Pairs a list of SrlsUserMyLsPjData with the integers limit, offset and total_count.
 */
package com.gk.app.srls.bean

import java.util.ArrayList

data class SrlsUserMyLsPjResult(
    val data: ArrayList<SrlsUserMyLsPjData>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
