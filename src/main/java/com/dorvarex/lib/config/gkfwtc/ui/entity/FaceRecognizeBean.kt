package com.dorvarex.lib.config.gkfwtc.ui.entity

import java.io.Serializable

/**
 * Reply of the face service to "find the faces in this picture": one entry per face found;
 * [code] and [msg] are set on failure.
 */
data class FaceRecognizeBean(
    val code: Int? = null,
    val msg: String? = null,
    val message: String? = null,
    val result: List<Face>? = null
) : Serializable {

    data class Face(
        val box: BoxX? = null
    ) : Serializable
}
