/*
 * Row holder for jail search results: name text, clickable row container, and an
 * AppCompatImageView whose selected state marks the chosen jail.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class JailSearchHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var lawfirmName: TextView = getView(R.id.tv_lawfirm_name)
    var lawfirmGroup: View = getView(R.id.layout_lawfirm)
    var iv_image: AppCompatImageView = getView(R.id.iv_image_jail_select)
}
