package com.gk.app.gkhw.bean

/**
 * timestamp is a Long here, unlike the Int in GkhwMyCreateMettingBean.
 */
data class GkhwMyMettingBean(
    val code:Int,
    val data:GkhwMyMettingData,
    val msg:String,
    val timestamp:Long
)
