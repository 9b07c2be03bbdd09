/*
 * Holder for one review row. It caches the portrait, name, time, rating bar, review text and label
 * list, each looked up by id once at construction, and SrysUserMyDoctorPjAdapter fills them on
 * every bind.
 */
package com.gk.app.srys.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrysUserMyLsPjHolder(parent: ViewGroup, resId:Int):BaseHolder(parent, resId) {

    lateinit var ivHead: ImageView
    lateinit var tvName: TextView
    lateinit var tvTime: TextView
    lateinit var rbRate: RatingBar
    lateinit var tvDes: TextView
    /**
     * SrysUserMyDoctorPjAdapter gives this list a new four-column grid on each bind and fills it
     * with the row's comma-split labels.
     */
    lateinit var rvCase: RecyclerView

    init {
        ivHead = getView(R.id.srys_item_iv_head)
        tvName = getView(R.id.srys_item_tv_name)
        tvTime = getView(R.id.srys_item_tv_time)
        rbRate = getView(R.id.srys_item_rb_rate)
        tvDes = getView(R.id.srys_item_tv_des)
        rvCase = getView(R.id.srys_item_rv_case)

    }
}
