/*
 * Holds three strings, title, content and time, each empty by default.
 */
package com.dorvarex.lib.sdk.utils.contact

data class CommonQuesRemindTimeBean(
    var title: String = "",
    var content: String = "",
    var time:String=""
)
