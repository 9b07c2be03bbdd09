/*
 * Holds a response with a code, untyped extra and msg, and a list of results.
 */
package com.gk.app.srls.bean

data class SrlsGetMyFilesBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: ArrayList<GetMyFilesResult>
)
