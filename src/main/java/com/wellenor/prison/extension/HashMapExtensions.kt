/*
 * Turns any Serializable receiver, not only a HashMap, into a Base64 string using Java object
 * serialization.
 */
package com.wellenor.prison.extension

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

/**
 * 将 HashMap 序列化成 Base64 编码的 String
 */
@Throws(IOException::class)
fun java.io.Serializable.sceneList2String() : String {
    val baos = ByteArrayOutputStream()
    val oos = ObjectOutputStream(baos)
    oos.writeObject(this)
    // Base64.DEFAULT wraps its output with line breaks, so the string can span several lines.
    val result = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT))
    oos.close()
    return result
}
