/*
 * Holds the row's name_tv, looked up and cast to TextView once at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyColumnTxtHolder (parent: ViewGroup, resId: Int):
    BaseHolder(parent, resId){
    var nameTv = getView(R.id.name_tv) as TextView
}
