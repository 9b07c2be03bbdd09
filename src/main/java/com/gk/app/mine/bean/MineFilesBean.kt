/*
 * Holds one file's type, fileSort, URLs, name and size; every field must be given and can be
 * changed.
 */
package com.gk.app.mine.bean

data class MineFilesBean constructor(
    var fileType: Int,
    var fileSort: Int,
    var firstUrl: String,
    var urlPath: String,
    var fileName: String,
    var fileSize: String
)
