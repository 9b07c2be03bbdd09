/*
 * Response envelope pairing an integer code and an untyped msg with a Result payload.
 */
package com.gk.app.xmgl.bean

data class XmglProgressListBean(
    val code: Int,
    val msg: Any,
    val result: Result
)
