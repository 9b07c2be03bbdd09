/*
 * Pairs a name with a status, both declared as non-null strings.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class AdvertisingSpecialConfigBean(
    val name: String,
    val status: String
)
