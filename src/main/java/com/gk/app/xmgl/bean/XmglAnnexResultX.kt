/*
 * Holds one page of annex records with its offset, limit and total count.
 */
package com.gk.app.xmgl.bean

data class XmglAnnexResultX(
    val count: Any,
    val data: List<XmglAnnexBean>,
    val id: Any,
    val limit: Int,
    val offset: Int,
    val timestamp: Any,
    val total_count: Int,
    val version: Any
)
