/*
 * Item holder that keeps no child view references; its init block is empty.
 */
package com.gk.app.gkdx.ui.activity

import android.view.ViewGroup
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsOrderYjsHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    init {
    }
}
