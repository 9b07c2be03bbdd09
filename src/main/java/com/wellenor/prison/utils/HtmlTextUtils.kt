/*
 * Concatenates, in order, each pair's first string rendered by toColorHtml with its second; no
 * pairs yield an empty string.
 */
package com.wellenor.prison.utils

import com.wellenor.prison.extension.toColorHtml

object HtmlTextUtils {

    fun getColorHtmlString(vararg pairs: Pair<String, String>): String {
        val stringBuffer = StringBuffer()
        pairs.forEach {
            stringBuffer.append(it.first.toColorHtml(it.second))
        }
        return stringBuffer.toString()
    }
}
