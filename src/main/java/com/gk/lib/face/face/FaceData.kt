/*
 * Pairs an optional face image with an optional extracted face feature.
 */
package com.gk.lib.face.face

import android.graphics.Bitmap
import com.arcsoft.face.FaceFeature

data class FaceData(val avatar:Bitmap?,
                    val feature: FaceFeature?)
