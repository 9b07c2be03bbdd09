/*
 * Pairs an integer code with one required SrlsHjzxResult.
 */
package com.gk.app.srls.bean

data class SrlsHjzxBean(
    val code: Int,
    val result: SrlsHjzxResult
)
