/*
 * Finds each child view of the review row once, when the holder is created, and casts it to its
 * widget type. The adapter then binds these fields directly instead of looking views up again. The
 * views include a nested RecyclerView for the tag grid, and a voice container with an animation
 * image, a play icon and a duration label.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsUserMyLsPjHolder(parent: ViewGroup, res: Int) : BaseHolder(parent, res) {
    var ivHead = getView(R.id.srls_item_iv_head) as ImageView
    var rvLayout= getView(R.id.rl_layout) as RelativeLayout
    var tvName = getView(R.id.srls_item_tv_name) as TextView
    var tvTime = getView(R.id.srls_item_tv_time) as TextView
    var rbRate = getView(R.id.srls_item_rb_rate) as RatingBar
    var tvDes = getView(R.id.srls_item_tv_des) as TextView
    var rvCase = getView(R.id.srls_item_rv_case) as RecyclerView
    var tvCase = getView(R.id.srls_item_tv_case) as TextView
    var lltVoice: LinearLayout = getView(R.id.lltVoice) as LinearLayout
    var imgAnim: ImageView = getView(R.id.imgAnim) as ImageView
    var imgStart: ImageView = getView(R.id.imgStart) as ImageView
    var tvDuration: TextView = getView(R.id.tvDuration) as TextView
}
