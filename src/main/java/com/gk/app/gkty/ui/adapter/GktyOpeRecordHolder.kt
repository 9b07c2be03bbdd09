/*
 * Holds one list item's views, each fetched by id through getView when the holder is built, so an
 * adapter can fill them.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeRecordHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
  var imgIv = getView<AppCompatImageView>(R.id.ope_item_img)
  var nameTv = getView<TextView>(R.id.ope_item_name)
  var timeTv = getView<TextView>(R.id.ope_item_time)
  /**
   * Nested RecyclerView, so one record can show a list of its own.
   */
  var multyLayout = getView<RecyclerView>(R.id.layout_multy)
  var singleLayout = getView<View>(R.id.layout_single)
  var gNameTv = getView<TextView>(R.id.ope_item_gname)
  var gCountTv = getView<TextView>(R.id.ope_item_gcount)
}
