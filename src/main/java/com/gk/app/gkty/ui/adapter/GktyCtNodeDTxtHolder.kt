/*
 * Holds the single text view of a text row.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeDTxtHolder(parent: ViewGroup, resId:Int): BaseHolder(parent, resId) {
    /**
     * The field is named tvTxt but reads the tv_content id.
     */
    var tvTxt: TextView = getView(R.id.tv_content)

}
