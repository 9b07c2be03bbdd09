/*
 * Response envelope holding a numeric code, an untyped msg and a single need-list result object.
 */
package com.gk.app.srls.bean

data class SrlsNeedListBean(
    val code: Int,
    val msg: Any,
    val result: SrlsNeedListResult
)
