/*
 * Holds one page of GkhwMyMettingRecord entries, untyped orders, and paging counts.
 */
package com.gk.app.gkhw.bean

data class GkhwMyMettingData(
        val current:Int,
    val orders:List<Any>,
    val pages:Int,
    val records:List<GkhwMyMettingRecord>,
    val searchCount:Boolean,
    val size:Int,
    val total:Int,
)
