/*
 * Immutable page of user records with its limit, offset and total count.
 */
package com.gk.app.gkty.mvp.bean

data class GktyChoiceUserDetailsResult (
    val data : List<GktyChoiceUserDetailsData>,
    val limit : Int,
    val offset : Int,
    val total_count : Int

)
