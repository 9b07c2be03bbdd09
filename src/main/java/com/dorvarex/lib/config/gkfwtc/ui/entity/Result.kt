package com.dorvarex.lib.config.gkfwtc.ui.entity

import java.io.Serializable

/**
 * One face of the source picture of a verification and the faces of the other picture that
 * match it.
 */
data class Result(
    val source_image_face: SourceImageFace? = null,
    val face_matches: List<FaceMatch>? = null
) : Serializable
