/*
 * Wraps a response code, two untyped fields and a result list.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcShortListBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: List<GkfwtcShortListResult>
)
