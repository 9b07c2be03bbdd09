/*
 * Holds the views of one reply row, each found by id in the given layout when the holder is built,
 * so binding code can set them without more lookups.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeLReplyHolder (parent: ViewGroup, resId:Int):BaseHolder(parent,resId){
  /**
   * Declared var, so an adapter may replace these references after construction.
   */
  var vParent = getView<View>(R.id.v_parent)
  var vLine = getView<View>(R.id.v_line)
  var tvName = getView<TextView>(R.id.tv_name)
  var tvRole = getView<TextView>(R.id.tv_role)
  var tvContent = getView<TextView>(R.id.tv_content)
  var vFirstSpace = getView<View>(R.id.v_first_space)
  var vFirst = getView<View>(R.id.v_first)
  var vEnd = getView<View>(R.id.v_end)
  var vTopSpace = getView<View>(R.id.v_top_space)
  var vMore = getView<View>(R.id.tv_more)
}
