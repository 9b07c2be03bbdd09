package com.gk.app.gkhw.bean

/**
 * timestamp is a Long here, as in GkhwMyCreateMettingBean.
 */
data class GkhwMyMettingBean(
    val code:Int,
    val data:GkhwMyMettingData,
    val msg:String,
    val timestamp:Long
)
