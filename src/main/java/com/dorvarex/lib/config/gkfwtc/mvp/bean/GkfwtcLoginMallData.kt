/*
 * User record in which every field is nullable and has a default, so a constructor call may omit
 * any of them.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcLoginMallData(
    val id: Int?=0,
    val key:String?="",
    val nikeName: String?="",
    val phone: String?="",
    val token: String?="",
    val type: String?="",
    val userState: Int?=0
)
