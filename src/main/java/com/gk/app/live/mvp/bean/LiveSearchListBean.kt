/*
 * Holds a status code, message and timestamp around one LiveSearchData page.
 */
package com.gk.app.live.mvp.bean

data class LiveSearchListBean(val code: Int, val data: LiveSearchData, val msg: String, val timestamp: Long)
