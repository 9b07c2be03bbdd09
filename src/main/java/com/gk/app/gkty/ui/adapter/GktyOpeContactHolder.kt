/*
 * Holds the views of one contact row, each looked up once by id in init, so the adapter can bind
 * them without searching again. Every field is set before the constructor returns.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/***************************
 * @Des 详情-评价-通讯录的Holder
 */
internal class GktyOpeContactHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    lateinit var parentView: View
    lateinit var headIv: ImageView
    lateinit var nameTv: TextView
    lateinit var roleIv: ImageView
    lateinit var ratingbar: RatingBar
    lateinit var scoreTv: TextView
    lateinit var countTv: TextView
    lateinit var callIv: ImageView
    lateinit var chatIv: ImageView
    lateinit var jobTv: TextView
    /**
     * The adapter passes R.layout.gkty_item_ope_contact as resId, so each id read here has to
     * exist in that layout.
     */
    init {
        parentView = getView(R.id.gkyw_ope_item_parent)
        headIv = getView(R.id.gkyw_ope_contact_head)
        nameTv = getView(R.id.gkyw_ope_contact_name)
        roleIv = getView(R.id.gkyw_ope_contact_role)
        ratingbar = getView(R.id.gkyw_ope_contact_ratingbar)
        scoreTv = getView(R.id.gkyw_ope_contact_score)
        countTv = getView(R.id.gkyw_ope_contact_count)
        callIv = getView(R.id.gkyw_ope_contact_call)
        chatIv = getView(R.id.gkyw_ope_contact_chat)
        jobTv = getView(R.id.gkyw_ope_contact_job)
    }
}
