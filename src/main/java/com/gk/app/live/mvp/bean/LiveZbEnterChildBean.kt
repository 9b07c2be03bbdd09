/*
 * Holds one nullable id string that starts as an empty string.
 */
package com.gk.app.live.mvp.bean

class LiveZbEnterChildBean {
    var id:String? = ""
}
