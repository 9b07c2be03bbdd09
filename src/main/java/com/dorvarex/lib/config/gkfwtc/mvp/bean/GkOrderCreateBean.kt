/*
 * Holds an optional GkOrderCreateResult; result starts null, so readers must null-check before
 * reaching bizContent.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkOrderCreateBean {
    var result: GkOrderCreateResult? =null
}
