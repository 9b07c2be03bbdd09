/*
 * Holds a word captcha payload; as a plain class, its instances compare by reference.
 */
package com.dorvarex.lib.config.gkfwtc.ui.entity

class WordCaptBean(
    val originalImageBase64: String,
    val result: Boolean,
    val token: String,
    val secretKey: String,
    val wordList: List<String>?
)
