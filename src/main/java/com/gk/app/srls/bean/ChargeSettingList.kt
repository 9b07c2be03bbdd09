/*
 * Charge option with a time and a cost; isSelect marks the chosen one.
 */
package com.gk.app.srls.bean

data class ChargeSettingList(
    //-1为自定义
    val id:Int=-1,
    val time: Int,
    val cost: Double,
    var isSelect:Boolean=false,
    val consultBussType:Int=0,
)
