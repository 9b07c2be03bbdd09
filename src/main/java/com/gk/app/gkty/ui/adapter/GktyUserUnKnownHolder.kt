package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import com.dorvarex.lib.config.platform.recycler.BaseHolder

// 未知类型条目使用的占位Holder
class GktyUserUnKnownHolder(parent: ViewGroup, resId: Int): BaseHolder(parent, resId)
