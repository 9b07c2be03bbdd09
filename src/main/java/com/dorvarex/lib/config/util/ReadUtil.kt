/*
 * Reads an input stream line by line and joins the lines into one string with the line breaks
 * dropped, which suits JSON text, where newlines carry no meaning.
 */
package com.dorvarex.lib.config.util

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object ReadUtil {

    /**
     * 读取本地json
     */
    fun readJson(inputStream: InputStream): String {
        val sb = StringBuffer()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(inputStream))
            var line: String? = null
            // readLine returns null at the end of the stream, and each line comes back without its
            // terminator, so "{\n\"a\":1\n}" becomes "{\"a\":1}".
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line)
            }
        } catch (e: java.lang.Exception) {
            // After a read error the text gathered so far is still returned, so the caller can get
            // a partial string.
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }


}
