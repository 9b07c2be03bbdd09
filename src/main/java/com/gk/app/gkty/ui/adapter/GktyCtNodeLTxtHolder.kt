/*
 * Holds a text-only node row: its container, connecting line and text view, each looked up by id
 * once when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeLTxtHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)
    var tvTxt: TextView = getView(R.id.tv_txt)
}
