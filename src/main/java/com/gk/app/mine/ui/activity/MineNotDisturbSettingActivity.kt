/*
 * Manages do-not-disturb settings: a global on/off switch and a list of time ranges. Every read
 * goes through mPresenter.getActiveStatus, whose result reaches getActiveStatusSuccess and redraws
 * both the switch and the list. A successful change, a refresh, a load-more or a returning edit
 * each re-runs that fetch and does not patch local state. Adding or editing a range opens
 * MineTimeSettingActivity for a result with UPDATETIMECODE, and onActivityResult fetches again
 * only when that page ends with RESULT_OK.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineActiveTimeBean
import com.gk.app.mine.bean.MineActiveTimeResult
import com.gk.app.mine.mvp.contract.MineNotDistrubSettingContract.IMineNotDisturbSettingView
import com.gk.app.mine.mvp.presenter.MineNotDisturbSettingPresenter
import com.gk.app.mine.ui.adapter.MineTimeListAdapter
import com.gk.app.mine.ui.widget.CheckDoubleClickListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * note 勿扰设置
 */
class MineNotDisturbSettingActivity : BaseMvpActivity<IMineNotDisturbSettingView, MineNotDisturbSettingPresenter>(),
    IMineNotDisturbSettingView,
    OnRefreshListener, OnLoadMoreListener {

    private val adapter by lazy { MineTimeListAdapter(this) }
    /**
     * The add and edit launches share this request code, so onActivityResult handles both in the
     * same way.
     */
    private val UPDATETIMECODE = 1001

    override fun getBundleExtras(extras: Bundle) {}

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_not_disturb_setting
    }

    override fun createPresenter(): MineNotDisturbSettingPresenter {
        return MineNotDisturbSettingPresenter()
    }

    override fun getTitleId(): Int {
        return R.string.mine_not_disturb_setting
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.getActiveStatus()
        findViewById<RecyclerView>(R.id.rv_time_setting).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_time_setting).adapter = adapter
        adapter.setmListener(object : MineTimeListAdapter.OnItemClickListener {
            override fun onClickListener(view: View, bean: MineActiveTimeBean, position: Int) {
                // con1 is the row body and opens the editor prefilled from this bean;
                // tv_time_switch toggles the status of this range only.
                if (view.id == R.id.con1) {
                    // Null or empty week fields are passed on as empty strings and not as null.
                    val weekName = if (bean.weekName.isNullOrEmpty()) "" else bean.weekName
                    val weekIndex = if (bean.weekIndex.isNullOrEmpty()) "" else bean.weekIndex
                    MineTimeSettingActivity.launch(
                        this@MineNotDisturbSettingActivity,
                        false,
                        bean.dateType,
                        weekName,
                        weekIndex,
                        bean.startTime,
                        bean.endTime,
                        bean.id,
                        UPDATETIMECODE
                    )
                } else if (view.id == R.id.tv_time_switch) {
                    // The update map carries the whole range and not just its status, so every
                    // field the range already has is sent along with the new status.
                    val map = HashMap<String, Any?>()
                    map.clear()
                    map["id"] = bean.id
                    map["startTime"] = bean.startTime
                    map["endTime"] = bean.endTime
                    map["dateType"] = bean.dateType
                    // The week index and week name are included only for dateType 4; other date
                    // types send neither key.
                    if (bean.dateType == 4) {
                        map["weekIndex"] = bean.weekIndex
                        map["weekName"] = bean.weekName
                    }
                    // Toggle: a status of 1 becomes 0, while 0, null or any other value becomes 1.
                    map["status"] = if (bean.status == null || bean.status != 1) 1 else 0
                    mPresenter.updateDate(map, position)
                }
            }
        })
        // This second listener handles only the add control, which opens the editor in create
        // mode.
        adapter.setmListener1(object : MineTimeListAdapter.OnItemClickListener1 {
            override fun onClickListener1(convertView: View) {
                if (convertView.id == R.id.tv_time_add) {
                    MineTimeSettingActivity.launch(this@MineNotDisturbSettingActivity, true, UPDATETIMECODE)
                }
            }
        })
        findViewById<ConstraintLayout>(R.id.con1).setOnClickListener(object : CheckDoubleClickListener() {
            override fun onDebouncedClick(v: View) {
                val map = HashMap<String, Any?>()
                map.clear()
                // The selected state of tv_switch_not_disturb is read as the current switch value.
                // When it is selected, timeSwitch 0 is sent with argument 1; when it is not,
                // timeSwitch 1 is sent with argument 0.
                if (findViewById<TextView>(R.id.tv_switch_not_disturb).isSelected) {
                    map["timeSwitch"] = 0
                    mPresenter.changeTimeSwitch(map, 1)
                } else {
                    map["timeSwitch"] = 1
                    mPresenter.changeTimeSwitch(map, 0)
                }
            }
        })
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getActiveStatus()
    }

    /**
     * Load-more reloads the full status and not a next page, the same as a refresh.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.getActiveStatus()
    }

    override fun changeTimeSuccess(status: Int) {
        mPresenter.getActiveStatus()
    }

    override fun changeTimeListSuccess(position: Int) {
        mPresenter.getActiveStatus()
    }

    override fun getActiveStatusSuccess(bean: MineActiveTimeResult) {
        // Only a timeSwitch of 0 or 1 changes the switch; null or any other value leaves its
        // current state.
        if (bean.timeSwitch != null && bean.timeSwitch == 0) {
            findViewById<TextView>(R.id.tv_switch_not_disturb).isSelected = false
        } else if (bean.timeSwitch != null && bean.timeSwitch == 1) {
            findViewById<TextView>(R.id.tv_switch_not_disturb).isSelected = true
        }
        findViewById<RecyclerView>(R.id.rv_time_setting).visibility = View.VISIBLE
        // The list is replaced by activeTimes from this result, so the order and contents of this
        // result override anything shown before.
        adapter.reSetList(bean.activeTimes)
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed editor leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPDATETIMECODE) {
                mPresenter.getActiveStatus()
            }
        }
    }
}
