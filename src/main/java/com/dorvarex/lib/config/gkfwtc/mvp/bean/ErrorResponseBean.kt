/*
 * Carries an error reply's code, message texts, path and status, every field nullable and
 * read-only.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class ErrorResponseBean(

    val code: String?,
    val message: String?,
    val msg: String?,
    val timestamp: String?,
    val error: String?,
    val exception: String?,
    val path: String?,
    val status: Int?

)
