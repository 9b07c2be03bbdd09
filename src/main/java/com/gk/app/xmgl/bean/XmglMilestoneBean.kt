/*
 * Holds a response code, an untyped message and a list of milestone results.
 */
package com.gk.app.xmgl.bean

data class XmglMilestoneBean(
    val code: Int,
    val msg: Any,
    val result: List<XmglMilestoneResult>
)
