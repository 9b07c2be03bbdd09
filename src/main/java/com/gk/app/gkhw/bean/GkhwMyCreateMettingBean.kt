package com.gk.app.gkhw.bean

/**
 * timestamp is a Long, as in the GkhwMyMettingBean response, so millisecond values fit.
 */
data class GkhwMyCreateMettingBean (
    val code:Int,
    val data: GkhwMyCreateMettingData,
    val msg:String,
    val timestamp:Long,

    )
