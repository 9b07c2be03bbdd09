/*
 * Keeps the empty row's parent view and description text, each looked up with getView once when
 * the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeDEmptyHolder (parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
	var vParent: View = getView(R.id.v_parent)
	var tvDes: TextView = getView(R.id.tv_des)
}
