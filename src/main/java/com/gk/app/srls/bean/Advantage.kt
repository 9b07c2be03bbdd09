/*
 * Immutable row with an id, an item label, a parent_id string and six string values.
 */
package com.gk.app.srls.bean

data class Advantage(
    val id: Int,
    val item: String,
    val parent_id: String,
    val value1: String,
    val value2: String,
    val value3: String,
    val value4: String,
    val value5: String,
    val value6: String
)
