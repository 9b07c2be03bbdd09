/*
 * Response envelope carrying one user record; its text field is named message rather than msg.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcLoginMallBean(
    val code: Int,
    val data: GkfwtcLoginMallData,
    val message: String
)
