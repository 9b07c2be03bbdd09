/*
 * Row holder exposing one text view, taken from tv_content once when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeDTxtHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var tvTxt: TextView = getView(R.id.tv_content)

}
