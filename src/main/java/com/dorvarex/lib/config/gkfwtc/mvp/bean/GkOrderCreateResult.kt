/*
 * Mutable holder for one nullable bizContent string, initialised empty; GkOrderCreateBean nests it
 * as result.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class GkOrderCreateResult {
    var bizContent: String? = ""
}
