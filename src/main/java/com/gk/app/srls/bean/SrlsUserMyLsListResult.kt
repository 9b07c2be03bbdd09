/*
 * Groups a list of SrlsUserMyLsListData entries with two integers, count and total_count.
 */
package com.gk.app.srls.bean

import java.util.ArrayList

data class SrlsUserMyLsListResult(
    val count: Int,
    val data: ArrayList<SrlsUserMyLsListData>,
    val total_count: Int
)
