/*
 * Holds one follower row's views, each looked up once by id: the clickable gz_layout, the avatar,
 * name, gender icon, signature, the follow button, and hg.
 */
package com.gk.app.mine.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class MineFSHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var layout:View = getView<View>(R.id.gz_layout)
    var headIv:ImageView = getView<View>(R.id.headIv) as ImageView
    var mz:TextView = getView<View>(R.id.name) as TextView
    var xb:ImageView = getView<View>(R.id.xb) as ImageView
    var qm:TextView = getView<View>(R.id.qm) as TextView
    var qxgz:TextView = getView<View>(R.id.qxgz_gz) as TextView
    var hg:TextView = getView<View>(R.id.hg) as TextView

}
