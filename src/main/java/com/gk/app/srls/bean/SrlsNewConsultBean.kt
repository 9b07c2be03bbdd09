/*
 * Wraps a newly created consult result with an integer response code.
 */
package com.gk.app.srls.bean

data class SrlsNewConsultBean(
    val code: Int,
    val result: SrlsNewConsultResult
)
