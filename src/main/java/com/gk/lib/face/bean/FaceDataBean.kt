/*
 * Immutable value class holding a key, a file path and a URL, with data-class equality and copy.
 */
package com.gk.lib.face.bean

data class FaceDataBean(val key: String, val filePath: String, val url: String)
