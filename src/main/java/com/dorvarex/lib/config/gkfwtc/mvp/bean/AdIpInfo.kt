/*
 * Holds one nullable city string, which stays null when absent.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class AdIpInfo(
    val city: String?
)
