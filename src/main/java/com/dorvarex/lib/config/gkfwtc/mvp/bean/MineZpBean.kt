/*
 * Pairs a response code, message and integer timestamp with one page of MineZpData.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineZpBean(
    val code: Int,
    val `data`: MineZpData,
    val msg: String,
    val timestamp: Int
)
