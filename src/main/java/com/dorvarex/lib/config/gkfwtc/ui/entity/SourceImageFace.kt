/*
 * Wraps one nullable BoxX, and equality and hashing come from that box.
 */
package com.dorvarex.lib.config.gkfwtc.ui.entity

data class SourceImageFace(
    val box: BoxX?
)
