package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Where the server places the device's IP: [address] as one text, [ipInfo] split into parts.
 */
data class GkIpInfo(
    val address: String?,
    val ipInfo: IpInfo?
) {
    /**
     * Each part is nullable, so check every one before showing it.
     */
    data class IpInfo(
        val country: String?,
        val province: String?,
        val city: String?
    )
}
