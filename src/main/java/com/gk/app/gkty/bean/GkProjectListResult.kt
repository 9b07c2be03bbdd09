/*
 * Wraps a list of GkProjectListData entries under one data field.
 */
package com.gk.app.gkty.bean

data class GkProjectListResult(
    val data: List<GkProjectListData>
)
