/*
 * Holds one nullable LiveZbEnterChildBean, null until it is assigned.
 */
package com.gk.app.live.mvp.bean

class LiveZbEnterBean {
    var gkzbAudience: LiveZbEnterChildBean? = null
}
