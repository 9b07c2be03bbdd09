/*
 * Saves and reads one string value through MmkvUtil under a fixed key; reads return "1" when
 * nothing is stored.
 */
package com.gk.app.srls.ui.widget

import com.dorvarex.lib.config.platform.utils.MmkvUtil

object DefaultUtils {

    private const val TAG = "srls_ajgl_default"

    fun saveTag(tag: String) {
        MmkvUtil.putString(TAG, TAG, tag)
    }

    fun getTag(): String {
        return MmkvUtil.getString(TAG, TAG, "1")
    }
}
