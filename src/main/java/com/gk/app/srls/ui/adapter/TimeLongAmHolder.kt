/*
 * Holds a recycler row's time text, its check-mark image and its container layout, each looked up
 * once through getView when the holder is built.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class TimeLongAmHolder(parent: ViewGroup, resId:Int): BaseHolder(parent, resId) {
    var timeTv: TextView = getView(R.id.srls_time_long_tv)
    var srls_time_ok: ImageView = getView(R.id.srls_time_ok)
    var con_rl: RelativeLayout = getView(R.id.con_rl)
}
