/*
 * Groups a tab string with an optional list that is null when not supplied.
 */
package com.gk.app.gkty.mvp.bean

import java.util.ArrayList

data class GktyGetRoleListResult(
        val tab: String,
        val list: ArrayList<GktyVauleBean>? = null
)
