/*
 * Wraps a code and message around one page of self-store data.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcSelfstoreBean(
    val code: Int,
    val data: GkfwtcSelfstoreData,
    val message: String
)
