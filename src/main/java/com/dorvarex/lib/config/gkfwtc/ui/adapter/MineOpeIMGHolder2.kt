/*
 * Holds the child views of one image-type list row so an adapter can fill them without searching
 * the layout again. The constructor passes the parent and layout resource up to BaseHolder, and
 * Kotlin runs that constructor before these property initializers. The initializers then run top
 * to bottom, so all the getView lookups happen after BaseHolder's own setup finishes. The holder
 * stores no data of its own; callers read and set these views directly.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.view.PersonalCenterWorkDetailsLikeView
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class MineOpeIMGHolder2(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * A cast with as throws during construction if the lookup returns null or a view of another
     * class. So the layout passed as resId must contain each id below with a matching type.
     */
    val view_ll = getView(R.id.view_ll) as LinearLayout
    val async = getView(R.id.async) as CircleImageView
    val zp_username = getView(R.id.zp_username) as TextView
    val location_tv = getView(R.id.location_tv) as TextView
    val collection_tv = getView(R.id.collection_tv) as TextView
    val collection_img = getView(R.id.collection_img) as Button
    val forward_img = getView(R.id.forward_img) as ImageView
    val forward_tv = getView(R.id.forward_tv) as TextView
    val like_img = getView(R.id.like_img) as Button
    val like_tv = getView(R.id.like_tv) as TextView
    val evaluate_img = getView(R.id.evaluate_img) as ImageView
    val evaluate_tv = getView(R.id.evaluate_tv) as TextView
    var tvSeen = getView(R.id.tvSeen) as AppCompatTextView
    var likeView = getView(R.id.likeView) as PersonalCenterWorkDetailsLikeView
    var contentV = getView(R.id.contentV) as AppCompatTextView
    var image_bannar:ImageView = getView(R.id.image_bannar)
    var tvAuditing:AppCompatTextView = getView(R.id.tvAuditing)
    var tvEdit:AppCompatTextView = getView(R.id.tvEdit)
    var cltAuditFail:ConstraintLayout = getView(R.id.cltAuditFail)
    var tvAuditContent:AppCompatTextView = getView(R.id.tvAuditContent)


    /**
     * Unlike the val fields, this is a var, so it can be reassigned after construction.
     */
    var parent_View = getView(R.id.parent_View) as RelativeLayout
}
