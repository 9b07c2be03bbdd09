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

    /**
     * Either field may be null when the reply leaves it out, so readers check both before use.
     */
    data class Face(
        val box: BoxX? = null,
        // The enrolled subjects this face was matched against, best first (the meeting screen's
        // stranger check reads them).
        val subjects: List<Subject>? = null
    ) : Serializable

    /** One enrolled subject id and how similar the face is to it (0..1). */
    data class Subject(
        val subject: String? = null,
        val similarity: Double = 0.0
    ) : Serializable
}
