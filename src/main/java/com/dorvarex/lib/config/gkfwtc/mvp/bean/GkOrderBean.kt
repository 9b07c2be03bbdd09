/*
 * Mutable holder for a non-null Int payStatus that starts at 0.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkOrderBean {
    var payStatus: Int = 0
}
