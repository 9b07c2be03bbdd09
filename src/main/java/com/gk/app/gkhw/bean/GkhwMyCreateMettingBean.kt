package com.gk.app.gkhw.bean

/**
 * timestamp is an Int here, whereas the GkhwMyMettingBean response declares timestamp as a Long.
 */
data class GkhwMyCreateMettingBean (
    val code:Int,
    val data: GkhwMyCreateMettingData,
    val msg:String,
    val timestamp:Int,

    )
