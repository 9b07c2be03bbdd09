/*
 * Wraps a non-null list of AdvertisingInfoBean entries under content.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class AdvertisingBean(
    val content: List<AdvertisingInfoBean>
)
