/*
 * Response envelope that carries a single template entry with its code and message.
 */
package com.gk.app.gkdx.mvp.bean

data class GkdxDxmbBean(
    val code: Int,
    val `data`: GkdxDxmbData,
    val msg: String
)
