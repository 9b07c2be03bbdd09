/*
 * Wraps a nullable Prisoners value, which readers must null-check before use.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class PrisonerUserInfo(
    val prisoners: Prisoners?
)
