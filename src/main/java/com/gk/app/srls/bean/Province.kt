/*
 * Holds an id and a nullable name, which defaults to an empty string when omitted.
 */
package com.gk.app.srls.bean

data class Province (
    val id : Int,
    val name : String? = ""
)
