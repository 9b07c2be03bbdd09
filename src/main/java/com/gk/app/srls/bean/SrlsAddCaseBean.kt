/*
 * Bundles an Int code with a SrlsAddCaseResult; extra and msg are untyped Any values.
 */
package com.gk.app.srls.bean

data class SrlsAddCaseBean(
    val code: Int,
    val extra: Any,
    val msg: Any,
    val result: SrlsAddCaseResult
)
