/*
 * Shows a list of strings, one per row, putting each into the name text of a GktyNodeTxtHolder
 * built from gkty_item_column_txt.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyNodeTxtAdapter (context: Context):BaseAdapter<String,GktyNodeTxtHolder>(context) {
  override fun getItemCount(): Int {
    return dataList.size
  }

  /**
   * There is only one row type, so every position returns 0.
   */
  override fun getCustomViewType(position: Int): Int {
    return 0
  }
  override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyNodeTxtHolder {
    return GktyNodeTxtHolder(parent,R.layout.gkty_item_column_txt)
  }

  override fun bindCustomViewHolder(holder: GktyNodeTxtHolder, position: Int) {
    holder.nameTv.text = getItem(position)
  }


}
