/*
 * Response wrapper that pairs an integer code with a list of selectable contact entries.
 */
package com.gk.app.srls.bean

data class SrlsSelectMailListBean(
        val code: Int,
        val result: List<SrlsSelectMailListData>
)
