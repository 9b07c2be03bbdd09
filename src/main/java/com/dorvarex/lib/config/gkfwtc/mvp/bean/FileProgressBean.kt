/*
 * Tracks one file's progress by annotation URL, id, current page and percentage, each defaulting
 * to empty or zero.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class FileProgressBean(var annotationUrl: String= "",var id:String="",var currPage:Int=0,var percentage:Int=0)
