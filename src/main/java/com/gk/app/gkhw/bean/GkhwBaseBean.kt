/*
 * Holds a response envelope whose data payload is kept as an unparsed string.
 */
package com.gk.app.gkhw.bean

/**
 * 基类，只含有Code、Data、Msg、Time
 */
data class GkhwBaseBean(
    val code: Int,
    val data: String,
    val msg: String,
    val timestamp: Long,
) {
    override fun toString(): String {
        return "GkhwBaseBean(code=$code, data=$data, msg=$msg, timestamp=$timestamp)"
    }
}
