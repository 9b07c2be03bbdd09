/*
 * Wraps a list of case records with integer counts and untyped metadata fields.
 */
package com.gk.app.srls.bean

data class SrlsAjglResult(
    val count: Int,
    val data: List<SrlsAjglData>,
    val id: Any,
    val limit: Any,
    val offset: Any,
    val timestamp: Any,
    val total_count: Int,
    val version: Any
)
