/*
 * Mutable record of one file's ids, URL, name, size and types, all empty by default.
 */
package cn.rongcloud.rce.kit.agk.bean

data class GkywFiles(
    var projectUid: String = "",

    var fileUid: String = "",

    var fileUrl: String = "",
    var fileName: String = "",
    var fileSize: String = "",
    var fileType: String = "",
    var fileSubType: String = ""
)
