/*
 * Row holder for the Hjzx search list, exposing the name and address texts, the clickable row
 * container and the image whose selected state marks the chosen entry.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class HjzxSearchHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var lawfirmName: TextView = getView(R.id.tv_lawfirm_name)
    var lawfirmAddress: TextView = getView(R.id.tv_lawfirm_address)
    var lawfirmGroup: View = getView(R.id.layout_lawfirm)
    var iv_image: ImageView = getView(R.id.iv_image)
}
