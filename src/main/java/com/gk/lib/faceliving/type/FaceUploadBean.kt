package com.gk.lib.faceliving.type

/**
 * Answer of the face photo upload: code ("10000" = success), the stored photo's url in data, and a message.
 */
data class FaceUploadBean(
    var code: String? = null,
    var data: String? = null,
    var msg: String? = null
)
