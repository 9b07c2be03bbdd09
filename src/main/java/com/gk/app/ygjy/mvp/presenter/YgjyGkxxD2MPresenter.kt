/*
 * Drives a paged list screen for one prisoner: bundle extras supply the title, a type key and the
 * prisoner id, then loadTime fetches the months available for that type, selects the first and
 * loads page one of its records. Picking another month, or asking for more rows, goes back through
 * loadData, which turns the selected month's dateTime into year and month and dispatches on the
 * type key to one of two identically shaped paging flows. The month list, the selection and the
 * page counter are mutable state shared by these callbacks. handleBundleExtras must run before any
 * load, since the loads read the stored id and type.
 */
package com.gk.app.ygjy.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg
import com.gk.app.ygjy.mvp.bean.YgjySrwsMonthInfo
import com.gk.app.ygjy.mvp.contract.YgjyGkxxD2MContract
import com.gk.app.ygjy.mvp.model.SunModel
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class YgjyGkxxD2MPresenter : BaseLifecycleMvpPresenter<YgjyGkxxD2MContract.IYgjyGkxxD2MView>() {

    private var sunModel: SunModel = SunModel()
    /**
     * Last page loaded successfully: reset to 1 on a fresh load and advanced only after a
     * load-more answers code 200, so a failed load-more asks for the same next page again.
     */
    private var mPage: Int = 1
    /**
     * Also the full-page threshold: a page holding at least 15 rows keeps load-more enabled, fewer
     * disables it.
     */
    private val mPageSize: Int = 15

    /**
     * Filled only by addAll in the month-list callbacks and never cleared here, so a second
     * loadTime appends the months again.
     */
    private var mMonthData: ArrayList<YgjySrwsMonthInfo> = ArrayList()
    /**
     * Stays null until a month list arrives; loadData returns early while it is null.
     */
    private var mMonthDataSelect: YgjySrwsMonthInfo? = null

    private var mTitle = ""
    private var mType = ""
    private var mPrisonerId = ""

    /**
     * Missing keys become empty strings; an empty or unknown type makes loadTime and loadData do
     * nothing.
     */
    fun handleBundleExtras(extras: Bundle) {
        mTitle = extras.getString("title", "")
        mType = extras.getString("type", "")
        mPrisonerId = extras.getString("prisonerId", "")
    }

    fun getTitle(): String = mTitle

    fun getMonthData(): ArrayList<YgjySrwsMonthInfo> = mMonthData

    fun getMonthDataSelect(): YgjySrwsMonthInfo? = mMonthDataSelect

    /**
     * Matching on dateTime skips the reload when the same month is chosen again, even as a
     * different object; a new month replaces the selection and reloads from page 1.
     */
    fun updateMonthData(month: YgjySrwsMonthInfo) {
        if (month.dateTime == mMonthDataSelect?.dateTime) {
            return
        }
        mMonthDataSelect = month
        loadData(false)
    }

    /**
     * 人员信息
     */
    fun loadUser() {
        // Failures are ignored, and the view is told only when both the response and its prisoners
        // field are non-null.
        addDispose(sunModel.getPrisonerDetailById(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<YgjyPrisonerDetailMsg> {
            override fun onSuccess(t: YgjyPrisonerDetailMsg?) {
                if (t != null && t.prisoners != null) {
                    mView?.loadUserSuccess(t.prisoners)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {

            }
        }), mPrisonerId))
    }

    fun loadTime() {
        // Any type other than these two keys loads nothing.
        when (mType) {
            "gkxx_shws_ylfykzqk" -> {
                loadYlfykzqkTime()
            }
            "gkxx_shws_lhqszqk" -> {
                loadLhqszqkTime()
            }
        }
    }

    private fun loadYlfykzqkTime() {
        mView?.showLoading()
        addDispose(sunModel.getGkxxYlfykzqkTime(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<ArrayList<YgjySrwsMonthInfo>> {
            override fun onSuccess(t: ArrayList<YgjySrwsMonthInfo>?) {
                mView?.cancelLoadDialog()

                if (t != null && t.size > 0) {
                    // Index 0 is read after addAll, so if the list already held months the old
                    // first month stays selected.
                    mMonthData.addAll(t)
                    mMonthDataSelect = mMonthData[0]

                    /// 设置年月日
                    mView?.loadMonthSuccess(true, mMonthDataSelect)
                    // Page one for the chosen month is requested right after the view is given the
                    // month.
                    loadData(false)
                } else {
                    mView?.loadMonthSuccess(false, null)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.loadMonthFail()
            }
        }), mPrisonerId))
    }

    private fun loadLhqszqkTime() {
        mView?.showLoading()
        addDispose(sunModel.getGkxxLhqszqkTime(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<ArrayList<YgjySrwsMonthInfo>> {
            override fun onSuccess(t: ArrayList<YgjySrwsMonthInfo>?) {
                mView?.cancelLoadDialog()

                if (t != null && t.size > 0) {
                    // Same steps as the other month loader, differing only in the model call.
                    mMonthData.addAll(t)
                    mMonthDataSelect = mMonthData[0]

                    /// 设置年月日
                    mView?.loadMonthSuccess(true, mMonthDataSelect)
                    loadData(false)
                } else {
                    mView?.loadMonthSuccess(false, null)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.loadMonthFail()
            }
        }), mPrisonerId))
    }

    fun loadData(bMoreData: Boolean) {
        if (mMonthDataSelect == null || TextUtils.isEmpty(mMonthDataSelect!!.dateTime)) {
            return
        }

        // A value shaped like Y年M月 becomes Y-M and splits into [Y, M]; a value with a day part or
        // without 年 yields a different count and is dropped below.
        val dateTime = mMonthDataSelect!!.dateTime.replace("年", "-").replace("月", "").split("-")
        if (dateTime.size != 2) {
            return
        }

        when (mType) {
            "gkxx_shws_ylfykzqk" -> {
                getGkxxYlfykzqk(mPrisonerId, dateTime[0], dateTime[1], bMoreData)
            }
            "gkxx_shws_lhqszqk" -> {
                getGkxxLhqszqk(mPrisonerId, dateTime[0], dateTime[1], bMoreData)
            }
        }
    }

    private fun getGkxxYlfykzqk(prisonerId: String, year: String, month: String, bMoreData: Boolean) {
        if (bMoreData) {
            // 加载更多
            addDispose(sunModel.getGkxxYlfykzqk(prisonerId, year, month, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if (info.code == 200) {
                        // The page advances only here, after the server accepts the request.
                        mPage++
                        mView?.hideLoadMore(true)
                        if (info.beans != null && info.beans.size != 0) {
                            // A short page is taken as the last one; an exact 15 keeps load-more
                            // on, and the next empty page reaches the else branch and turns it
                            // off.
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        // A non-200 reply leaves mPage unchanged and closes the footer as failed.
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            // Counter reset and list cleared before the request, so rows of the previous month
            // disappear even when the request fails.
            mPage = 1
            mView?.loadDataClear()
            addDispose(sunModel.getGkxxYlfykzqk(prisonerId, year, month, mPage, mPageSize).subscribe({ info ->
                mView?.cancelLoadDialog()
                if (info.code == 200) {
                    // The true flag passed with null tells the view the month has no records.
                    if (info.beans == null || info.beans.size == 0) {
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true, null)
                    } else {
                        mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                        mView?.loadDataSuccess(false, info.beans)
                    }
                } else {
                    // A non-200 first page shows only a toast; the loading dialog is already
                    // closed and the cleared list stays empty.
                    mView?.showToastMsg(info.msg ?: "请求失败")
                }
            }, {
                mView?.cancelLoadDialog()
                mView?.showDataErrorDialog()
            }))
        }
    }

    /**
     * Mirrors getGkxxYlfykzqk step for step, sharing mPage and mPageSize with it.
     */
    private fun getGkxxLhqszqk(prisonerId: String, year: String, month: String, bMoreData: Boolean) {
        if (bMoreData) {
            // 加载更多
            addDispose(sunModel.getGkxxLhqszqk(prisonerId, year, month, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if (info.code == 200) {
                        // Advanced only on code 200, so a failed load-more retries the same page.
                        mPage++
                        mView?.hideLoadMore(true)
                        if (info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Cleared before the request so the previous month's rows never mix with the new ones.
            mView?.loadDataClear()
            addDispose(sunModel.getGkxxLhqszqk(prisonerId, year, month, mPage, mPageSize).subscribe({ info ->
                mView?.cancelLoadDialog()
                if (info.code == 200) {
                    // Empty first page: load-more is switched off and the view is given the empty
                    // flag with no rows.
                    if (info.beans == null || info.beans.size == 0) {
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true, null)
                    } else {
                        mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                        mView?.loadDataSuccess(false, info.beans)
                    }
                } else {
                    mView?.showToastMsg(info.msg ?: "请求失败")
                }
            }, {
                mView?.cancelLoadDialog()
                mView?.showDataErrorDialog()
            }))
        }
    }
}
