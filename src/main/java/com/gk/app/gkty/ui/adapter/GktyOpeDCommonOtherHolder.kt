/*
 * Holds the views of one list item that shows coach info, an address, a time, a more entry and a
 * row of collect, like, reply and share actions. The constructor passes parent and resId to
 * BaseHolder, and init then fills every field once by calling getView with a fixed R.id.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDCommonOtherHolder(parent: ViewGroup, @LayoutRes resId: Int) :
    BaseHolder(parent, resId) {

    /**
     * Every field is a non-null var with no initializer, so Kotlin compiles the class only while
     * init assigns each one; any new field needs its own getView call there.
     */
    var parentLayout:View
    var coachLayout: View
    var coachCountTv: TextView
    var coachContentTv: TextView
    var addressLayout: View
    var addressTv: TextView
    /**
     * Filled from the opeitemd_reply_layout id.
     */
    var applyLayout: View
    var timeTv:TextView
    var replyMore:View


    var actionLayout: View

    var collect: LinearLayout

    var tvCollect: TextView

    var ivCollect: ImageView

    var tvLike: TextView

    var like: LinearLayout

    var ivLike: ImageView

    var reply: LinearLayout

    var tvReply: TextView

    var share: LinearLayout

    var tvShare: TextView

    init {

        parentLayout = getView<View>(R.id.opeitemd_other_parent)
        coachLayout = getView<View>(R.id.opeitemd_coach_layout)
        coachCountTv = getView<TextView>(R.id.opeitemd_coach_count)
        coachContentTv = getView<TextView>(R.id.opeitemd_coach_content)
        addressLayout = getView<View>(R.id.opeitemd_address_layout)
        addressTv = getView<TextView>(R.id.opeitemd_address_tv)
        applyLayout = getView<View>(R.id.opeitemd_reply_layout)
        timeTv = getView<TextView>(R.id.opeitemd_time_tv)
        replyMore = getView<View>(R.id.opeitemd_more_layout)

        // The collect, like, reply and share groups below each pair a LinearLayout with a
        // TextView, and only collect and like also get an ImageView.
        actionLayout = getView<View>(R.id.opeitemd_action_layout)

        // 收藏
        collect = getView<LinearLayout>(R.id.ll_collect_ques_detail)
        tvCollect = getView<TextView>(R.id.gkyw_ope_item_collect_tv)// 收藏
        ivCollect = getView<ImageView>(R.id.gkyw_ope_item_collect_iv)// 收藏
        // 点赞
        tvLike = getView<TextView>(R.id.gkyw_ope_item_like_tv)
        like = getView<LinearLayout>(R.id.ll_like_ques_detail)
        ivLike = getView<ImageView>(R.id.gkyw_ope_item_like_iv)// 点赞

        // Reply  回复
        reply = getView<LinearLayout>(R.id.ll_reply_ques_detail)
        tvReply = getView<TextView>(R.id.gkyw_ope_item_reply_tv)// 回复
        // share
        share = getView<LinearLayout>(R.id.ll_share_ques_detail)
        tvShare = getView<TextView>(R.id.gkyw_ope_item_share_tv)// 分享
    }
}
