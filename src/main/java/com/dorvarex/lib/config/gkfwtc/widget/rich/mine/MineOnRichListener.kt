/*
 * Declares callbacks a host implements to react to rich-content events: keyboard display, deleting
 * a view with its bean, opening image, video, generic or file details, and clicks elsewhere.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.mine

import android.view.View
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

interface MineOnRichListener {
    fun keyboardShow()

    fun viewDelete(view: View, bean: RichDetailBean?)

    fun imgDetail(url: String?)

    fun videoDetail(url: String?)

    fun moreDetail(url: String, type: String)

    fun moreFileDetail(url: String, fileName: String, fileSize: Long, fileType: String, fileSubType: String)

    fun clickOther()
}
