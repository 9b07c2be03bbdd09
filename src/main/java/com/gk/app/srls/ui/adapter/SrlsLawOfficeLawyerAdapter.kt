/*
 * Shows law-office lawyers as rows with their name, practice years, advantages and a rounded
 * portrait, and reports a tap on a row's portrait as that row's position.
 * SrlsLawOfficeLawyerAdapter creates a LawyerHolder for each row and fills it from the
 * LawOfficeLawyerBean at that position. The portrait click calls the callback stored by
 * setOnItemClickListener, so that method must be called before any portrait can be tapped.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.LawOfficeLawyerBean
import com.gk.app.srls.utils.loadLocalWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsLawOfficeLawyerAdapter(context: Context) : BaseAdapter<LawOfficeLawyerBean, BaseHolder>(context) {
    /**
     * Declared lateinit, so a portrait tap that arrives before setOnItemClickListener has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (position: Int) -> Unit // 使用Kotlin的高阶函数来定义回调

    companion object {
        const val STATE_NORMAL = 1 //正常
        const val STATE_ERROR = 2 //加载错误
    }


    var loadStateCurr = STATE_NORMAL



    /**
     * 更新当前页面状态
     */
    fun updateLoadStateCurr(loadStateCurr: Int) {
        this.loadStateCurr = loadStateCurr
    }

    fun setOnItemClickListener(onItemClick: (position: Int) -> Unit) {
        this.onItemClick = onItemClick
    }


    /**
     * Looks up each view once, when the holder is built, and casts it; this assumes
     * srls_item_law_office_lawyer contains these ids with these view types.
     */
    class LawyerHolder(parent: ViewGroup, layoutId: Int) : BaseHolder(parent, layoutId) {
        var parentView = getView<View>(R.id.lawyer_layout)
        var imgLawyer: ImageView = getView(R.id.img_lawyer_head_portrait) as ImageView
        var lawyerNameTv: TextView = getView(R.id.tv_lawyer_name) as TextView
        var lawyerPracticeYearsTv: TextView = getView(R.id.tv_lawyer_practice_years) as TextView
        var lawyerGoodTv: TextView = getView(R.id.tv_lawyer_good) as TextView

    }


    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        // If parent is null, let returns null and the !! throws NullPointerException.
        return parent?.let { LawyerHolder(it, R.layout.srls_item_law_office_lawyer) }!!
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val itemBean = getItem(position)
        (holder as LawyerHolder).let {
            it.lawyerNameTv.text = itemBean.name
            // The years are joined into a fixed template, so practiceYears 5 gives "执业年限：5年".
            it.lawyerPracticeYearsTv.text = "执业年限："+itemBean.practiceYears+"年"
            var lawyerGood = "擅长："
            // Each comma-separated part is followed by a space, so "刑事,民事" gives "擅长：刑事 民事 ". A
            // null advantage leaves only the prefix.
            itemBean.advantage?.split(",")?.forEach {
                lawyerGood += "$it "
            }
            it.lawyerGoodTv.text = lawyerGood
            // A null portrait URL is passed as an empty string, and the default picture and a 5dp
            // corner radius are supplied.
            it.imgLawyer.loadLocalWithCorner(itemBean.portraitUrl ?: "",
                R.drawable.srls_default_pic,
                SizeUtils.dp2px(5f))
            it.imgLawyer.setOnClickListener {
                // The position was captured when the row was bound, and that value is what the
                // callback receives.
                onItemClick.invoke(position)
            }
        }


    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
