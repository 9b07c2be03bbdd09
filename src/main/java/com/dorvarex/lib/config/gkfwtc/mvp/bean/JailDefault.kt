/*
 * Wraps one optional Jail, which stays null when absent.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class JailDefault(
    val jail: Jail?
)
