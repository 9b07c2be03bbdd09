/*
 * Response wrapper shaped like the time bean, except that its result is one SrlsUpdateResult
 * rather than a list.
 */
package com.gk.app.srls.bean

data class SrlsUpdateBean(
        val code: Int,
        val extra: Any,
        val msg: Any,
        val result: SrlsUpdateResult
)
