/*
 * Holds one optional identity string, which defaults to null when omitted.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class AdvertisingInfoBean(
    var identity: String? = null
)
