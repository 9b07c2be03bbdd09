package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * 推广配置: how many days earned commission stays frozen before it can be drawn.
 */
class GetAgentConfigBean : Serializable {
    /**
     * A day count sent as a String; null when the server omits it.
     */
    var freezeDay: String? = null
}
