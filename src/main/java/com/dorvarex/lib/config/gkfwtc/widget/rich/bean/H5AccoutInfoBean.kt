package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import java.io.Serializable

/**
 * The account the app hands to its web pages: the user [id] and the web [token].
 */
data class H5AccoutInfoBean(
    var id: String? = null,
    var token: String? = null
) : Serializable
