/*
 * Describes one intro item with content text, a cover URL, an integer `during` and a type; no
 * field is nullable.
 */
package com.gk.app.mine.bean

data class MineIntroListContentX(
    val content: String,
    val coverUrl: String,
    val during: Int,
    val type: String
)
