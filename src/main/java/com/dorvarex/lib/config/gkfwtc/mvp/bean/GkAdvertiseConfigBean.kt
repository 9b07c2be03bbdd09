/*
 * Immutable record of five required, non-null strings; as a data class it gets value-based equals,
 * hashCode and copy.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkAdvertiseConfigBean(val id: String,
                                 val name: String,
                                 val status: String,
                                 val sysFlag: String,
                                 val number: String)
