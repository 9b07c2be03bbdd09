/*
 * Immutable wrapper for a nullable Province list; null differs from empty.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class PCJailsInfo(
    val provinces: List<Province>?
)
