package com.gk.app.gkdx.ui.adapter

import android.view.ViewGroup
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 空白填充的view
 */
class SmsUnknownHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

}
