/*
 * Carries one page of GkhwMyCreateMettingRecord entries with paging counts and totals.
 */
package com.gk.app.gkhw.bean

data class GkhwMyCreateMettingData (
    val current:Int,
    val pages:Int,
    val records: List<GkhwMyCreateMettingRecord>,
    val searchCount:Boolean,
    val size:Int,
    val total:Int,
)
