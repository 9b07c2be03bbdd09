/*
 * Carries rich-detail entries with a title and location name; the list defaults to null, the
 * strings to empty, and the class is marked Serializable.
 */
package com.gk.app.mine.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import java.io.Serializable

data class MineSaveBean(
    val list: ArrayList<RichDetailBean>? = null,
    val title: String = "",
    val locationName: String = ""
) : Serializable
