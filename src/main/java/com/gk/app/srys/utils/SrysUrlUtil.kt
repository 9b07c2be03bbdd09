/*
 * Returns a fixed face-recognition URL prefix ending in "subject=", for callers to append a
 * subject, and a key string.
 */
package com.gk.app.srys.utils

object SrysUrlUtil {
    fun getFaceApiUrl(): String {
        return "http://203.0.113.10:8000/api/v1/recognition/faces?subject="
    }

    fun getFaceApiKey(): String {
        return "YOUR_FACE_API_KEY"
    }
}
