/*
 * Pairs a non-null list of XmglSonTaskData records with an integer userType.
 */
package com.gk.app.xmgl.bean

data class XmglSonTaskResult(
    val data: List<XmglSonTaskData>,
    val userType: Int
)
