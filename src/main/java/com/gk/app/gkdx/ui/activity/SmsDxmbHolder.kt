/*
 * Looks up the five TextViews of a template row once, when the holder is built. The layout must
 * contain each of these ids as a TextView, or the cast throws.
 */
package com.gk.app.gkdx.ui.activity

import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsDxmbHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var sy: TextView
    var content: TextView
    var title: TextView
    var tip: TextView
    var price: TextView

    init {
        sy = getView(R.id.sy) as TextView
        content = getView(R.id.content) as TextView
        title = getView(R.id.title) as TextView
        tip= getView(R.id.tip) as TextView
        price= getView(R.id.price) as TextView
    }
}
