/*
 * Holds the text views of a row plus an ad container, and mounts a supplied express ad view into
 * that container. playView either places the ad's view in advertiser_fl or, when given no ad,
 * clears the container and paints it red.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

class MineOpeAdvertisementHolder (parent: ViewGroup, resId: Int) : BaseHolder(
    parent, resId
) {

    val async: CircleImageView = getView(R.id.async)
    val zp_username: TextView = getView(R.id.zp_username)
    val location_tv: TextView = getView(R.id.location_tv)
    val collection_tv: TextView = getView(R.id.collection_tv)
    val forward_tv: TextView = getView(R.id.forward_tv)
    val like_tv:TextView = getView(R.id.like_tv)
    val evaluate_tv: TextView = getView(R.id.evaluate_tv)
    var gz_tvvv: TextView = getView(R.id.gz_tvvv)

    var advertiser_fl:FrameLayout = getView(R.id.advertiser_fl)


    fun playView(bean:DrawFeedExpressAdCallBack?){//显示广告
        if (bean!=null){

            val expressAdView = bean.expressAdView;
            // Clearing first keeps at most one ad view in the container when the holder is bound
            // again.
            advertiser_fl.removeAllViews()
            // A view can have only one parent, so the ad view is detached from any earlier
            // container before addView, which would otherwise throw.
            if (expressAdView.parent != null) {
                val parent = expressAdView.parent
                (parent as ViewGroup).removeView(expressAdView)
            }



            advertiser_fl.addView(expressAdView)


        }else{
            advertiser_fl.removeAllViews()
            advertiser_fl.setBackgroundColor(Color.RED)
        }
    }
}
