/*
 * Lists projects to switch between, marking the current one with a label and every other one with
 * a tick. The tapped project is reported through OnItemClickListener. The label text is built from
 * projectType, so setProjectType should run before rows bind, since projectType holds -1 until
 * then.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.rongcloud.common.agk.GkTyUitls
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectInfoBean

class GktyChangeCommunityAdapter :
    BaseQuickAdapter<GktyProjectInfoBean, BaseViewHolder>(R.layout.gkty_item_change_community) {
    private var mListener: OnItemClickListener? = null

    @JvmField var projectType = -1
    fun setProjectType(projectType: Int) {
        this.projectType = projectType
    }

    override fun convert(helper: BaseViewHolder, item: GktyProjectInfoBean) {
        val communityTv = helper.getView<AppCompatTextView>(R.id.community_tv) //项目名
        val defaultCommunityTv = helper.getView<AppCompatTextView>(R.id.default_community_tv) //默认项目
        val selectOk = helper.getView<AppCompatImageView>(R.id.select_ok) //打钩项目
        val gksqParentView = helper.getView<RelativeLayout>(R.id.gksqParentView)
        communityTv.text = item.projectName
        // currentProject must equal 1 exactly; any other value, including 0, shows the tick
        // instead of the label.
        if (item.currentProject == 1) {
            defaultCommunityTv.visibility = View.VISIBLE
            selectOk.visibility = View.GONE
        } else {
            defaultCommunityTv.visibility = View.GONE
            selectOk.visibility = View.VISIBLE
        }

        defaultCommunityTv.text = "当前${GkTyUitls.getNameByPType(projectType)}"
        // A tap anywhere on the row passes the bound item to the listener; with no listener set,
        // the tap is ignored.
        gksqParentView.setOnClickListener {
            mListener?.onClickListener(item)
        }
    }



    fun setListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(bean: GktyProjectInfoBean)
    }
}
