/*
 * Immutable holder for one nullable id, compared by value.
 */
package com.gk.app.gkty.mvp.bean

data class GktyChatShareBean (
    val id : String?
)
