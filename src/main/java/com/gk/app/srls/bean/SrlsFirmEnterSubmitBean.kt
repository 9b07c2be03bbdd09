/*
 * Pairs a response status code with a SrlsFirmEnterSubmitResult payload.
 */
package com.gk.app.srls.bean

data class SrlsFirmEnterSubmitBean(
    val code: Int,
    val result: SrlsFirmEnterSubmitResult
)
