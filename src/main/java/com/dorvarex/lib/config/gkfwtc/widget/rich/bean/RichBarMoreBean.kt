/*
 * A data class that pairs a string id with an optional drawable and title.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import android.graphics.drawable.Drawable

data class RichBarMoreBean(
    var id: String = "",
    var image: Drawable? = null,
    var title: String? = ""
)
