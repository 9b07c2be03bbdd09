package com.gk.lib.face.utils

/**
 * Text shown for a failed face check, from the result code the face service answered with.
 */
object FaceErrorHandler {

    private const val DEFAULT_MESSAGE = "人脸识别失败，请重试"

    @JvmStatic
    fun getMessage(code: Any?): String {
        val text = code?.toString()?.trim()
        // A null or blank code gives the plain message. Otherwise the code is appended in
        // full-width parentheses, e.g. code 5 ends in "（5）".
        return if (text.isNullOrEmpty()) DEFAULT_MESSAGE else "$DEFAULT_MESSAGE（$text）"
    }
}
