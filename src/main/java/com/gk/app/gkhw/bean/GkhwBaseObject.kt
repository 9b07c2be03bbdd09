/*
 * Holds only a response status code and message, with no payload or timestamp.
 */
package com.gk.app.gkhw.bean

data class GkhwBaseObject(
    val code: Int,
    val msg: String
)
