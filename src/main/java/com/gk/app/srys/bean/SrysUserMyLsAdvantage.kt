/*
 * Pairs an integer id with an optional item text that defaults to empty.
 */
package com.gk.app.srys.bean

data class SrysUserMyLsAdvantage(
    val id: Int,
    val item:String?=""
)
