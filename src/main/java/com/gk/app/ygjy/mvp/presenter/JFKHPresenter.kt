/*
 * Shows a prisoner's score records month by month. handleBundleExtras stores the prisonerId, and
 * loadData fetches the months and their details and shows the first pair. updateTime later
 * switches the shown pair by month key. Months and details are each matched to a key by a linear
 * scan.
 */
package com.gk.app.ygjy.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.PrisonerScoreTranInfo
import com.gk.app.ygjy.mvp.bean.YgjyMonthInfo
import com.gk.app.ygjy.mvp.contract.JFKHContract
import com.gk.app.ygjy.mvp.model.SunModel

class JFKHPresenter : BaseLifecycleMvpPresenter<JFKHContract.IJFKHView>() {

    private val sunModel = SunModel()

    private var mPrisonerId: String? = ""

    /**
     * 月份数据
     */
    private var mMonthAll: ArrayList<YgjyMonthInfo> = arrayListOf()

    /**
     * 记录详情数据
     */
    private var mDetailAll: ArrayList<PrisonerScoreTranInfo.ScoreDetail> = arrayListOf()

    /**
     * Key of the month currently shown, which lets updateTime ignore a reselection of it.
     */
    private var mSelectMonthKey: String? = ""


    fun getMonthData() = mMonthAll

    fun getSelectMonthKey() = mSelectMonthKey


    fun handleBundleExtras(extras: Bundle?) {
        mPrisonerId = extras?.getString("prisonerId", "")
    }

    fun loadData() {
        mView?.showLoading()
        addDispose(sunModel.getPrisonerScore(mPrisonerId)
            .subscribe({
                mView?.cancelLoadDialog()
                if (it.code == 200) {
                    if (it.times != null) {
                        // Entries are appended to the existing lists, and index 0 of each is shown
                        // as the default.
                        mMonthAll.addAll(it.times)
                        mDetailAll.addAll(it.details)
                        mView?.showDetail(mMonthAll[0], mDetailAll[0])
                        mSelectMonthKey = mMonthAll[0].key
                    } else {
                        mView?.showToastMsg("未查询到数据")
                    }
                } else {
                    mView?.showToastMsg(it.msg ?: "请求失败")
                }
            }, {
                mView?.cancelLoadDialog()
                mView?.showDataErrorDialog()
            }))
    }

    /**
     * Either lookup returns null when no entry has the key, and the view receives that null.
     */
    fun updateTime(timeKey : String) {
        if (TextUtils.isEmpty(timeKey)) {
            return
        }
        if (timeKey == mSelectMonthKey) {
            return
        }
        mSelectMonthKey = timeKey
        mView?.showDetail(findScoreTimeByKey(mSelectMonthKey!!), findScoreDetailByKey(mSelectMonthKey!!))
    }

    /**
     * Scans the whole list without stopping, so with duplicate keys the last match wins.
     */
    private fun findScoreTimeByKey(timeKey : String) : YgjyMonthInfo? {
        var info : YgjyMonthInfo? = null
        for (ele in mMonthAll) {
            if (timeKey == ele.key) {
                info = ele
            }
        }
        return info
    }

    /**
     * Uses the same last-match rule as findScoreTimeByKey, applied to the detail list.
     */
    private fun findScoreDetailByKey(timeKey : String) : PrisonerScoreTranInfo.ScoreDetail? {
        var info : PrisonerScoreTranInfo.ScoreDetail? = null
        for (ele in mDetailAll) {
            if (timeKey == ele.key) {
                info = ele
            }
        }
        return info
    }

}
