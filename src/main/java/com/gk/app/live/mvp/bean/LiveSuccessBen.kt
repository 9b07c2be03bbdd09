/*
 * Holds a status code and message with an untyped payload, backticked as `data`.
 */
package com.gk.app.live.mvp.bean

data class LiveSuccessBen(val code: Int, val `data`: Any, val msg: String, val timestamp: Long)
