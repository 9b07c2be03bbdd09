/*
 * Tracks one feedback image by URL or file path, with deleted, evidence and upload flags.
 */
package com.gk.app.mine.bean

data class FeedbackAlbumEntity(
    var url: String? = null,
    var file: String? = null,
    var isDeleted: Boolean = false,
    var isEvidence: Boolean = false, // 是否证据
    var isUpload: Boolean = false
)
