/*
 * One risk type entry, with its id, parent id, sort order, state, Long timestamps and numbered
 * value slots.
 */
package com.gk.app.xmgl.bean

/**
 * Fields declared as Any carry no static type, so callers must check or cast them before use.
 */
data class XmglRiskTypeResult(
    val createDt: Long,
    val id: Int,
    val item: String,
    val parentId: Int,
    val sortNum: Int,
    val state: Int,
    val updateDt: Long,
    val value1: String,
    val value2: Any,
    val value3: Any,
    val value4: Any,
    val value5: Any,
    val value6: Any,
    val value7: Any,
    val value8: Any
)
