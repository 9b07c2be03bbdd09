package com.gk.app.gkty.ui.adapter.base

import android.view.ViewGroup
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 未知类型
 */
class GktyUnKnownHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
}
