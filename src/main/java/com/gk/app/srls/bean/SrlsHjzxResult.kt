/*
 * Pairs a list of SrlsHjzxData items with a separate total_count integer.
 */
package com.gk.app.srls.bean

data class SrlsHjzxResult(
    val data: List<SrlsHjzxData>,
    val total_count: Int
)
