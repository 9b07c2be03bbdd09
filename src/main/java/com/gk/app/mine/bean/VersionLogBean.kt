/*
 * Pairs a version number with a mutable list of Version records and a count.
 */
package com.gk.app.mine.bean

data class VersionLogBean (
                    val versionNumber:String?,
                    val versions:MutableList<Version>?,
                    val versionsSize:Int? = 0)
