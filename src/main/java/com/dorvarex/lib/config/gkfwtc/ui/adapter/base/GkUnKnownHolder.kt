/*
 * Row holder that passes parent and resId to BaseHolder and adds nothing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.base

import android.view.ViewGroup

import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkUnKnownHolder(
    parent: ViewGroup,
    resId: Int
) : BaseHolder(parent, resId) {}
