/*
 * Immutable, non-null string settings with separate Android and iOS values plus an interval.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class DictionaryDictData(
    val afrAndroidSetValue: String,
    val afrIOSSetValue: String,
    val afrInterval: String
)
