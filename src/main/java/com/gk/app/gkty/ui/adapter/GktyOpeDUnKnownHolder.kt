/*
 * Declares no views and only passes the parent and layout id to BaseHolder.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup

import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDUnKnownHolder(parent: ViewGroup,resId: Int) : BaseHolder(parent, resId)
