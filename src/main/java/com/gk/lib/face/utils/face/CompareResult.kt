package com.gk.lib.face.utils.face

/**
 * Best match of a face in the face library: the registered user's name, the similarity (0..1) and the
 * track id of the face in the preview.
 */
data class CompareResult(
    var userName: String,
    var similar: Float,
    var trackId: Int = 0
)
