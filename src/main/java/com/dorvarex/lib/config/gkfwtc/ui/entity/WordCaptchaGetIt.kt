/*
 * Groups a code, a message and a non-null WordCaptBean payload as one response.
 */
package com.dorvarex.lib.config.gkfwtc.ui.entity

class WordCaptchaGetIt(
    val code: String,
    val msg: String,
    val data: WordCaptBean
) {
}
