/*
 * Looks up the views of one list row by id once, when the holder is built, and keeps them in
 * fields so an adapter can fill the row directly without searching again.
 */
package com.gk.app.mine.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineZpHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    lateinit var iv: ImageView
    lateinit var iv_dz_sc: ImageView
    lateinit var img_play: ImageView
    lateinit var rl: RelativeLayout
    lateinit var mx_zp: TextView
    lateinit var mx_zp1: TextView
    lateinit var tx: ImageView
    lateinit var issc: LinearLayout
    lateinit var ll_tx: LinearLayout
    lateinit var nickname: TextView
    lateinit var likenum: TextView


    /**
     * Each lookup is cast to a concrete widget type, so the layout passed as resId must contain
     * every id below with a matching view class; a missing id or another class makes construction
     * throw.
     */
    init {
        iv = getView(R.id.iv) as ImageView
        iv_dz_sc = getView(R.id.iv_dz_sc) as ImageView
        img_play = getView(R.id.img_play) as ImageView
        rl = getView(R.id.rl) as RelativeLayout
        mx_zp = getView(R.id.mx_zp) as TextView
        mx_zp1 = getView(R.id.mx_zp1) as TextView
        tx = getView(R.id.tx) as ImageView
        issc = getView(R.id.issc) as LinearLayout
        ll_tx = getView(R.id.ll_tx) as LinearLayout
        nickname = getView(R.id.nickname) as TextView
        likenum = getView(R.id.likenum) as TextView

    }


}
