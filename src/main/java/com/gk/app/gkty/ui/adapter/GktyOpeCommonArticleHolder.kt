/*
 * Holds the cover image and text views of one article row, each looked up by id once when the
 * holder is built from the layout resId.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeCommonArticleHolder (parent: ViewGroup, resId:Int):BaseHolder(parent,resId){
  /**
   * The holder sets no content itself; binding code fills these views.
   */
  var ivCover =  getView<ImageView>(R.id.ivCover)
  var tvTitle =  getView<TextView>(R.id.tvTitle)
  var tvContent =  getView<TextView>(R.id.tvContent)
  var tvRegion =  getView<TextView>(R.id.tvRegion)
  var tvQuesType =  getView<TextView>(R.id.tvQuesType)
  var tvReadCount =  getView<TextView>(R.id.tvReadCount)
  var tvReplyCount =  getView<TextView>(R.id.tvReplyCount)
  var tvSubTime =  getView<TextView>(R.id.tvSubTime)
}
