/*
 * Holds one jail's configuration: settings text, Long timestamps, type, call prompt and API key.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class JailConfiguration(
    val settings: String?,
    val createdAt: Long?,
    val jailName: String?,
    val id: Int?,
    val jailId: Int?,
    val updatedAt: Long?,
    val type: Int?,
    val callPrompt: CallPrompt?,
    val xApiKey: String?
)
