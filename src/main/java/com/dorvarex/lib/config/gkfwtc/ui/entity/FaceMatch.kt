package com.dorvarex.lib.config.gkfwtc.ui.entity

import java.io.Serializable

/**
 * A face of the compared picture that matches, with how alike it is (0..1).
 */
data class FaceMatch(
    val box: BoxX? = null,
    val similarity: Double = 0.0
) : Serializable
