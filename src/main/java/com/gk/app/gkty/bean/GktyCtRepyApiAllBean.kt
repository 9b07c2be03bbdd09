package com.gk.app.gkty.bean

/**
 * One page of the replies to a node: how many there are in all (count) and this page (data).
 */
class GktyCtRepyApiAllBean {
    /**
     * null when the server leaves count out, unlike the Int 0 of the other reply beans.
     */
    var count: Int? = null
    var data: ArrayList<GktyCtRepyApiBean>? = null
}
