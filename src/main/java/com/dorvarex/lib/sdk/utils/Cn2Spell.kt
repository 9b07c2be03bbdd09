package com.dorvarex.lib.sdk.utils

import android.icu.text.Transliterator

/**
 * Chinese characters to their pinyin (lower case, no tones, no spaces), for sorting and
 * searching names; other characters stay as they are.
 */
object Cn2Spell {

    private val transliterator: Transliterator? by lazy {
        try {
            Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower")
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getPinYin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val latin = transliterator?.transliterate(text) ?: return text
        return latin.replace(" ", "")
    }
}
