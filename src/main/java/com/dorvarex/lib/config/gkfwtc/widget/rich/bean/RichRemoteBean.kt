package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import java.io.Serializable

/**
 * Rich content as the server stores it: its [uid] once saved, and the items in [list].
 */
class RichRemoteBean : Serializable {
    var uid: String? = null
    /**
     * Starts as null, so readers must handle null as well as an empty list.
     */
    var list: ArrayList<RichDetailBean>? = null
}
