/*
 * Parses the query part of a URL into a key-value map, using one lazily created shared instance.
 * URLRequest takes the text after the first "?" from TruncateUrlPage and splits it on "&" and "="
 * without percent-decoding.
 */
package com.dorvarex.lib.sdk.utils

import kotlin.LazyThreadSafetyMode

class UrlUtils {

    fun URLRequest(URL: String): Map<String, String> {
        val mapRequest: MutableMap<String, String> = HashMap()
        // With no "?" in the URL, TruncateUrlPage returns null and the empty map comes back.
        val keyValue: Array<String> = TruncateUrlPage(URL)?.split("&")?.toTypedArray()
            ?: return mapRequest
        for (str in keyValue) {
            val temp: Array<String> = str.split("=").toTypedArray()
            if (temp.size > 1) {
                // Only the first two pieces are used, so "a=b=c" maps a to b, and a repeated key
                // keeps its last value.
                mapRequest[temp[0]] = temp[1]
            } else {
                // A bare key such as "flag" maps to an empty value, while the empty segments from
                // "&&" are dropped.
                if (temp[0] != "") {
                    mapRequest[temp[0]] = ""
                }
            }
        }
        return mapRequest
    }

    private fun TruncateUrlPage(strURL: String): String? {
        var strAllParam: String? = null
        val strTrimmed = strURL.trim { it <= ' ' }
        // Only the text between the first and second "?" is kept, and "x?" yields an empty string
        // and so an empty map.
        val arrSplit: Array<String> = strTrimmed.split("?").toTypedArray()
        if (strTrimmed.length > 1 && arrSplit.size > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1]
            }
        }
        return strAllParam
    }

    companion object {
        private val sharedInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UrlUtils()
        }

        fun getInstance(): UrlUtils {
            return sharedInstance
        }
    }

}
