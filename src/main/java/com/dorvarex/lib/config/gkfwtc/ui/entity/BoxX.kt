package com.dorvarex.lib.config.gkfwtc.ui.entity

import java.io.Serializable

/**
 * Where a face lies in a picture (pixels), and how sure the service is that it is a face.
 */
data class BoxX(
    val probability: Double? = null,
    val x_min: Int? = null,
    val y_min: Int? = null,
    val x_max: Int? = null,
    val y_max: Int? = null
) : Serializable
