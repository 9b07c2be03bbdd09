package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.DepthPageTransformer
import java.util.ArrayList

// This file shows part of the class PersonalWorksDetailAdapter1. This part holds the click
// handlers for the image holder, the banner setup, and the dip/px conversion helpers.
// Members used here, declared in other parts:
//   fun getMItemClickListener(): PersonalDetailOnItemClickListener?
//   class MineOpeIMGHolder : BaseHolder
class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {

    private fun finishCloseClick(view: View?) {
        mItemClickListener?.finishClose()
    }

    private fun hideShopRlClick(holder: MineOpeIMGHolder, view: View?) {
        holder.shop_rl.visibility = View.GONE
    }

    private fun goEditClick(item: PersonalFxDataRecord, type: Int, view: View?) {
        mItemClickListener?.goEdit(item, type)
    }

    /**
     * Indicator dots are 6dp wide and high, offset 20dp from the top and 110dp from the bottom,
     * centred.
     */
    private fun setBannar(
        imamges: ArrayList<String>,
        bannar_shop: Banner<String, TableBannerPhotoAdapter<String>>?,
        main_llshop: LinearLayout,
        personal: PersonalFxDataRecord,
        position: Int) {
        bannar_shop?.addPageTransformer(DepthPageTransformer())
        // The second argument false to setAdapter passes the adapter without the banner's
        // infinite-loop wrapping; auto-loop is still enabled by isAutoLoop(true), turning pages
        // every 5000 ms. Every call is null-safe, so a null banner skips the whole setup.
        bannar_shop?.setAdapter(PersonalWorksDetailAdapter1SetBannarAdapter(imamges,this,personal,position),false)?.setIndicator(
            CircleIndicator(context),true)?.setIndicatorNormalColor(Color.parseColor("#ffcccccc"))?.setIndicatorSelectedColor(
            Color.parseColor("#ffef4d4d"))?.setIndicatorMargins(IndicatorConfig.Margins(0, dip2px(context, 20F),0, dip2px(context, 110F)))?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)?.setIndicatorHeight(
            dip2px(context, 6F))?.setIndicatorWidth(dip2px(context, 6F), dip2px(context, 6F))?.setIntercept(false)?.isAutoLoop(true)?.setLoopTime(5000L)
    }


    //处理手机屏幕适配问题
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale =  context.getResources().getDisplayMetrics().density
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating; at density
        // 2.75, 6dp gives 16.5 + 0.5 = 17 px rather than 16.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.getResources().getDisplayMetrics().density
        // Same half-up rounding in reverse: 17 px at density 2.75 is 6.18 dp, which rounds to 6.
        return (pxValue / scale + 0.5f).toInt()
    }

}
