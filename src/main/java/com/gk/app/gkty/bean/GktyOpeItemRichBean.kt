/*
 * Pairs a RichDetailBean with uid and project ids; GktyOpeItemBean.contentRichList holds a list of
 * these.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import java.io.Serializable

class GktyOpeItemRichBean: Serializable {

    var uid: String? = ""
    var projectUid: String? = ""
    var richDetailBean: RichDetailBean?= null


    /**
     * Non-nullable, defaulting to an empty string.
     */
    var textUid: String = ""
    var username: String = ""
}
