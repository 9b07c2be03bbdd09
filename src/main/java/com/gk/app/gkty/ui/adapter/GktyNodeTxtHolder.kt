/*
 * Holds the single text view of a string row, looked up by id when built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeTxtHolder (parent: ViewGroup, resId:Int):BaseHolder(parent,resId){
  var nameTv = getView<TextView>(R.id.name_tv)
}
