/*
 * Pairs a numeric code and an untyped message with the list of risk type entries.
 */
package com.gk.app.xmgl.bean

data class XmglRiskTypeBean(
    val code: Int,
    val msg: Any,
    val result: List<XmglRiskTypeResult>
)
