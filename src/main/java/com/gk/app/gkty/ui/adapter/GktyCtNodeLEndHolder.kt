/*
 * Keeps only the parent container and line view of an end row, found by id when the holder is
 * built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeLEndHolder(parent: ViewGroup, resId:Int): BaseHolder(parent, resId) {
    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)


}
