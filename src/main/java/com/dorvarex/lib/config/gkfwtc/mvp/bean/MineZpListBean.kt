/*
 * Same envelope as MineZpBean, but data is a plain list of MineZpListData.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class MineZpListBean(
    val code: Int,
    val `data`: List<MineZpListData>,
    val msg: String,
    val timestamp: Int
)
