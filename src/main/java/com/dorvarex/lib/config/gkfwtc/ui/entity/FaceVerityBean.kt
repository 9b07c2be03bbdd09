package com.dorvarex.lib.config.gkfwtc.ui.entity

import java.io.Serializable

/**
 * Reply of the face service to "are these the same person": one [Result] per face found in the
 * source picture; [code] and [message] are set on failure.
 */
data class FaceVerityBean(
    val code: Int? = null,
    val message: String? = null,
    val result: List<Result>? = null
) : Serializable
