/*
 * Shows one person's monthly score assessment in a single screen. The launch extras go to the
 * presenter, initData asks it to load, and showDetail fills the time label, name, number and four
 * score cards, while showDataErrorDialog offers a retry. Tapping the time label opens a month
 * dropdown built from the presenter's month list; picking a month sets the label and passes that
 * month's key to updateTime. The presenter holds the month list and selected key, and
 * releaseDispose is called on it in onDestroy before the base class tears down.
 */
package com.gk.app.ygjy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.PrisonerScoreTranInfo
import com.gk.app.ygjy.mvp.bean.YgjyMonthInfo
import com.gk.app.ygjy.mvp.contract.JFKHContract
import com.gk.app.ygjy.mvp.presenter.JFKHPresenter
import com.gk.app.ygjy.ui.adapter.MonthSwitchAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click

class JFKHActivity : BaseMvpActivity<JFKHContract.IJFKHView, JFKHPresenter>(), JFKHContract.IJFKHView {
    /**
     * The extras carry the "prisonerId" that launch puts in, and the activity reads none of them
     * itself.
     */
    override fun getBundleExtras(extras: Bundle?) {
        mPresenter.handleBundleExtras(extras)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ygjy_activity_jfkh
    }

    override fun createPresenter(): JFKHPresenter {
        return JFKHPresenter()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.ygjy_color_FF2189F2))
        findViewById<ImageView>(R.id.icon_close_image).click {
            finish()
        }
        // A null or empty month list makes the tap do nothing, so the popup is only built when
        // there is at least one row to show.
        findViewById<TextView>(R.id.jfkh_tv_time).click {
            val monthList: ArrayList<YgjyMonthInfo>? = mPresenter.getMonthData()
            if (monthList == null || monthList.size == 0) {
                return@click
            }
            val monthWindow: PopupWindow? = getMonthWindow()
            // The x offset of -148dp moves the popup, which is 140dp wide, to the left of the
            // anchor view. Gravity.BOTTOM is the alignment passed with that offset.
            monthWindow?.showAsDropDown(findViewById<View>(R.id.jfkh_tv_time_anchor),
                -SizeUtils.dp2px(148f), 0, Gravity.BOTTOM)
        }
    }

    override fun initData() {
        mPresenter?.loadData()
    }

    /**
     * Every field is assigned even when scoreTime or detail is null, so a null detail clears the
     * name and card views to empty text instead of leaving old values.
     */
    override fun showDetail(scoreTime: YgjyMonthInfo?, detail: PrisonerScoreTranInfo.ScoreDetail?) {
        findViewById<TextView>(R.id.jfkh_tv_time).text = scoreTime?.content
        findViewById<TextView>(R.id.jfkh_tv_name).text = detail?.name
        findViewById<TextView>(R.id.jfkh_tv_serial).text = "编号：${detail?.prisonerNumber}"

        findViewById<TextView>(R.id.card1_tv_all).text = detail?.totalScore?.toString()
        findViewById<TextView>(R.id.card1_tv_reward).text = detail?.bonusSum?.toString()
        findViewById<TextView>(R.id.card1_tv_punish).text = detail?.penaltySum?.toString()

        findViewById<TextView>(R.id.jfkh_card2_text_jygzjcf).text = detail?.educationBaseScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_ldgzjcf).text = detail?.workBaseScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_dyjcf).text = detail?.monthBaseScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_jygzjf).text = detail?.educationAwardScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_ldgzjf).text = detail?.workAwardScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_dyjf).text = detail?.monthAwardScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_jygzkf).text = detail?.educationDeductScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_ldgzkf).text = detail?.workDeductScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_dykf).text = detail?.monthDeductScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_zxjf).text = detail?.specialAwardScore?.toString()
        findViewById<TextView>(R.id.jfkh_card2_text_cf).text = detail?.punishScore?.toString()

        findViewById<TextView>(R.id.jfkh_card3_text_bys).text = detail?.praiseTimes?.toString()
        findViewById<TextView>(R.id.jfkh_card3_text_wzjls).text = detail?.materialAwardTimes?.toString()
        findViewById<TextView>(R.id.jfkh_card3_text_lggs).text = detail?.meritTimes?.toString()
        findViewById<TextView>(R.id.jfkh_card3_text_zdlggs).text = detail?.greatMeritTimes?.toString()

        findViewById<TextView>(R.id.jfkh_card4_text_warn).text = detail?.warnTimes?.toString()
        findViewById<TextView>(R.id.jfkh_card4_text_mark).text = detail?.mistakeTimes?.toString()
        findViewById<TextView>(R.id.jfkh_card4_text_lock).text = detail?.confinementTimes?.toString()

    }

    /**
     * A new PopupWindow and adapter are built on every tap. The month list is read again here,
     * after the caller has already checked that it is non-empty.
     */
    private fun getMonthWindow(): PopupWindow {
        val window = PopupWindow(mContext)
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.ygjy_popup_prison_list, null)
        val monthList: ArrayList<YgjyMonthInfo>? = mPresenter.getMonthData()
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.switch_recyclerview)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val switchAdapter = MonthSwitchAdapter(mContext)
        // The item click updates the label, passes the chosen key to the presenter and dismisses
        // this window, which the lambda captures.
        switchAdapter.setOnItemClickListener {
            findViewById<TextView>(R.id.jfkh_tv_time).text = it.content
            mPresenter?.updateTime(it.key)
            window?.dismiss()
        }
        // The selected key is set before the list is filled, so the adapter already has it when it
        // binds the rows.
        switchAdapter.setSelectDataKey(mPresenter.getSelectMonthKey())
        switchAdapter.fillList(monthList)
        recyclerView.adapter = switchAdapter
        window.contentView = contentView
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.width = SizeUtils.dp2px(140f)
        // show at most 4 rows
        val dataSize = if (monthList!!.size <= 4) {
            monthList.size
        } else {
            4
        }
        window.height = SizeUtils.dp2px((dataSize * 50 + 12).toFloat() * 1f)
        window.setBackgroundDrawable(null)
        window.animationStyle = R.style.ygjy_switch_menu_anim_style
        return window
    }

    override fun showDataErrorDialog() {
        // The dialog only appears when the top activity's class name contains "JFKHActivity", so a
        // failure that arrives after the user has moved to another screen raises no dialog there.
        // "重试" runs loadData again and "取消" goes back.
        if (ActivityUtils.getTopActivity().componentName.className.contains(JFKHActivity::class.simpleName.toString())) {
            showMessageDialog("初始化数据失败，请检查网络后重试", "重试", "取消",
                { mPresenter.loadData() },
                { onBackPressed() }
            )
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    companion object {
        /**
         * prisonerId may be null and is still put under the "prisonerId" key.
         */
        fun launch(context: Context, prisonerId: String?) {
            val intent = Intent(context, JFKHActivity::class.java)
            intent.putExtra("prisonerId", prisonerId)
            context.startActivity(intent)
        }
    }
    override fun showCommonTitleLayout(): Boolean {
        return false
    }
    override fun getTitleId(): Int {
        return 0
    }
    override fun onDestroy() {
        // The presenter is released before super.onDestroy(), while this activity is still its
        // view.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
