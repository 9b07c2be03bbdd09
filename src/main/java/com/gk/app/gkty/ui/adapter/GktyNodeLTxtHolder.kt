/*
 * Keeps the parent, line and text views of a one-text row, found by id once when the holder is
 * built from the given layout.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeLTxtHolder (parent: ViewGroup, resId:Int):BaseHolder(parent,resId){
  var vParent = getView<View>(R.id.v_parent)
  var vLine = getView<View>(R.id.v_line)
  var tvTxt = getView<TextView>(R.id.tv_txt)
}
