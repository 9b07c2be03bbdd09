/*
 * Carries a single non-null group uid, with data-class equality based on it.
 */
package com.gk.app.gkty.mvp.bean

data class GktyCreateRoomBean(
        val groupUid: String
)
