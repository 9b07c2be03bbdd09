/*
 * Immutable pair of non-null strings, createDt and content, with data-class equality.
 */
package com.gk.app.gkty.bean

data class GktyProjectRequest(val createDt: String,
                              val content: String)
