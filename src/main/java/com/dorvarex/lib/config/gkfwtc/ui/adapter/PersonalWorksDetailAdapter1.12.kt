package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {

    /**
     * 广告样式
     */
    class MineOpeAdvertisementHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        //头像
        val async: CircleImageView
        //用户名
        val zp_username: TextView
        //地址
        val location_tv: TextView
        //收藏
        val collection_tv: TextView
        //转发
        val forward_tv: TextView
        //点赞
        val like_tv: TextView
        //评论
        val evaluate_tv: TextView
        //关注
        var gz_tvvv: TextView
        //广告view框架
         var advertiser_fl: FrameLayout
        var close_adv: AppCompatImageView

        /**
         * Views are looked up once per holder, not on every bind.
         */
        init {
            async = getView(R.id.async)
            zp_username = getView(R.id.zp_username)
            location_tv = getView(R.id.location_tv)
            collection_tv = getView(R.id.collection_tv)
            forward_tv = getView(R.id.forward_tv)
            like_tv = getView(R.id.like_tv)
            evaluate_tv = getView(R.id.evaluate_tv)
            gz_tvvv = getView(R.id.gz_tvvv)
            advertiser_fl = getView(R.id.advertiser_fl)
            close_adv = getView(R.id.close_adv)
        }


        fun playView(bean: DrawFeedExpressAdCallBack?) {
            if (bean != null) {
                val expressAdView = bean.expressAdView
                // Clears any ad left from an earlier bind of this recycled holder, so only one ad
                // view is shown.
                advertiser_fl.removeAllViews()
                // An Android view can have only one parent; addView throws if the ad view is still
                // attached elsewhere, e.g. to a holder that was recycled, so it is detached first.
                if (expressAdView.parent != null) {
                    (expressAdView.parent as ViewGroup).removeView(expressAdView)
                }
                advertiser_fl.addView(expressAdView)
            } else {
                //没有广告
                advertiser_fl.removeAllViews()
                // With no ad, the empty frame gets a solid fill instead of keeping the old
                // content; the colour is not reset when a later ad arrives.
                advertiser_fl.setBackgroundColor(context.getColor(R.color.common_color_FF212226))

            }

        }
    }
}
