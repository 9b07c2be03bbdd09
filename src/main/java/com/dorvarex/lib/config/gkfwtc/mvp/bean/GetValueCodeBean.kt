/*
 * Wraps a reply holding a GetValueCodeData payload beside non-null message and state strings.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GetValueCodeBean(
    val `data`: GetValueCodeData,
    val message: String,
    val state: String
)
