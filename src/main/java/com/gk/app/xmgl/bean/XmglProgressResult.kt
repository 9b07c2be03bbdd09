/*
 * Paged result: a list of XmglProgressData items, with limit, offset and total_count as nullable
 * Ints defaulting to 0.
 */
package com.gk.app.xmgl.bean

data class XmglProgressResult(
    val count: Any,
    val data: List<XmglProgressData>,
    val id: Any,
    val limit: Int ?= 0,
    val offset: Int ?= 0,
    val timestamp: Any,
    val total_count: Int ?= 0,
    val version: Any
)
