package com.gk.app.srls.bean

/**
 * @property msg String
 */
data class SrlsUserPj(
    val msg: String
)
