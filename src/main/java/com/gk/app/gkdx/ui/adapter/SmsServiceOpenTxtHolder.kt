/*
 * Looks up the gkdx_open_txt text view once, at construction, so the adapter can set each row's
 * text.
 */
package com.gk.app.gkdx.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsServiceOpenTxtHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var nameTv: TextView

    init {
        nameTv = getView(R.id.gkdx_open_txt) as TextView
    }
}
