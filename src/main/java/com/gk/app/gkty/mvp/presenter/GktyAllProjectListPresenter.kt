/*
 * Loads a paged project list and runs actions on single projects. The view asks for data, this
 * presenter calls GktyProjectListModel with a page number and the project type read from the
 * launch bundle, and results return through view callbacks. Both list loaders share one page
 * counter: it starts at 0, a refresh resets it, and it moves forward only when a page comes back
 * with data. The pin, shortcut and quit requests show loading, close it on every outcome, and
 * report to the view only for response code 10000. handleBundleExtras should run before any
 * request so that mProjectType is set.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import cn.rongcloud.common.agk.GkTyUitls
import com.gk.app.gkty.bean.GkProjectListResult
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyAllProjectListContract
import com.gk.app.gkty.mvp.model.GktyProjectListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyAllProjectListPresenter : BaseLifecycleMvpPresenter<GktyAllProjectListContract.GktyALLProjectListView>() {
    val rows = 10//每页大小
    /**
     * Counts the pages already loaded, so each request asks for page + 1.
     */
    private var page = 0//当前页码

    private var mModel = GktyProjectListModel()
    /**
     * Stays -1 until handleBundleExtras reads it. It is sent with every list request, and
     * getTranStr uses it to pick the substituted name.
     */
    private var mProjectType = -1
    var type = -1
        private set
    var isShowStreet = -1
        private set
    val projectType get() = mProjectType

    /**
     * Each missing key leaves its field at -1, so callers can tell an absent extra from a real
     * value.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectType =
            extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        isShowStreet = extras.getInt("isShowStreet", -1)
        type = extras.getInt("type", -1)
    }

    /**
     * Replaces every occurrence of TRAN_TXT_TAG in source with the name GkTyUitls gives for the
     * current project type.
     */
    fun getTranStr(source: String) = source.replace(
        GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(
            mProjectType
        )
    )

    /***
     * 获取项目列表
     *  @param isRefresh 是否是下拉刷新
     *  @param keyword 搜索关键字
     *  @param type 项目列表类型 1-所有 2-看管 3-关注
     */
    fun getProjectList(
        isRefresh: Boolean, keyword: String, type: Int,
        cityword: String = ""
    ) {
        // Types 2 and 3 both go to the private overload and differ only in the string filter. Only
        // type 1 uses cityword. Any other value shows a toast and sends no request, so no loading
        // state is started.
        when (type) {
            1 -> getAllProjectList(isRefresh, cityword, keyword)
            2 -> getProjectList(isRefresh, keyword, "all")
            3 -> getProjectList(isRefresh, keyword, "concern")
            else -> MyToastUtil.show("数据异常，请重试")
        }
    }

    //获取看管或关注的项目列表
    private fun getProjectList(isRefresh: Boolean, keyword: String, type: String) {
        // A refresh restarts at page 0, so the request asks for page 1. A load-more keeps the
        // counter, so after two filled pages it asks for page 3.
        if (isRefresh) page = 0
        mView?.showLoading()
        addDispose(mModel.projectList(page + 1, rows, type,
            keyword, mProjectType,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GkProjectListResult>> {
                override fun onSuccess(t: BaseRceResponse<GkProjectListResult>) {
                    // The loading, refresh and load-more indicators all close before the response
                    // is checked, so every success path ends them.
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    if (t.isSuccess) {
                        if (t.model != null) {
                            // An empty or missing page reaches the view as an empty list and page
                            // does not advance, so the next load-more asks for the same page
                            // again.
                            if (t.model?.data.isNullOrEmpty()) {
                                mView?.getProjectListSuccess(emptyList(), isRefresh)
                            } else {
                                page++//每加载成功一页数据,页码数自增1
                                mView?.getProjectListSuccess(t.model.data.toMutableList(), isRefresh)
                            }
                        } else {
                            mView?.getProjectListSuccess(emptyList(), isRefresh)
                        }
                    } else {
                        mView?.getProjectListSuccess(emptyList(), isRefresh)
                    }
                }

                // A failure ends the loading state and leaves the list and its load-more as they
                // were, so the user can load more again.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    MyToastUtil.show(error)
                }
            }))
        )
    }


    //获取所有的项目列表
    fun getAllProjectList(isRefresh: Boolean, cityword: String, keyword: String) {
        // This method shares page with the private loader, so switching list types without a
        // refresh carries the page count over.
        if (isRefresh) page = 0
        mView?.showLoading()
        addDispose(mModel.getAllProjectList(
            page + 1, rows, cityword,
            keyword, mProjectType,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<GkProjectListResult>> {
                override fun onSuccess(t: BaseRceResponse<GkProjectListResult>) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    if (t.isSuccess) {
                        if (t.model != null) {
                            if (t.model.data.isNullOrEmpty()) {
                                mView?.getAllProjectListSuccess(emptyList(), isRefresh)
                            } else {
                                page++//每加载成功一页数据,页码数自增1
                                mView?.getAllProjectListSuccess(t.model.data.toMutableList(), isRefresh)
                            }
                        } else {
                            mView?.getAllProjectListSuccess(emptyList(), isRefresh)
                        }
                    } else {
                        mView?.getAllProjectListSuccess(emptyList(), isRefresh)
                    }

                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    // A failure here also passes an empty list with isRefresh to the view, while
                    // the private loader's failure calls no list callback.
                    mView?.getAllProjectListSuccess(emptyList(), isRefresh)
                    // The helper receives isNetWork along with the error text.
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * 项目置顶
     */
    fun goProjectTop(projectUid: String, flag: Int) {
        mView?.showLoading()
        addDispose(mModel.goProjectTop(projectUid, flag,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<String>> {
                override fun onSuccess(t: BaseRceResponse<String>) {
                    mView?.cancelLoadDialog()
                    // Any other code only closes the dialog and shows no message. On success the
                    // view receives the server message.
                    if (t.code == 10000)
                        mView?.goProjectTopSuccess(t.message)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // A failed pin request closes the dialog and shows no toast.
                    mView?.cancelLoadDialog()
                }
            })
        ))
    }

    /**
     * 添加快捷通道
     */
    fun addProjectShortCut(id: String, projectUid: String, flag: Int) {
        mView?.showLoading()
        addDispose(mModel.addProjectShortCut(id, projectUid, flag,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<String>> {
                override fun onSuccess(t: BaseRceResponse<String>) {
                    mView?.cancelLoadDialog()
                    // As with pinning, only code 10000 reaches the view. Other codes and failures
                    // just close the dialog.
                    if (t.code == 10000)
                        mView?.addProjectShortCutSuccess(t.message)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                }
            })
        ))
    }

    /**
     * 退出项目
     */
    fun quitProject(uid: String) {
        mView?.showLoading()
        addDispose(mModel.goOutProject(uid, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>) {
                mView?.cancelLoadDialog()
                if (t.code == 10000) {
                    // The text contains the tag, and getTranStr swaps it for the name of the
                    // current project type before the toast shows.
                    mView?.showToast(getTranStr("退出${GktyConstants.TRAN_TXT_TAG}成功"))
                    mView?.goOutProjectSuccess(t.message)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // A failed quit request shows a toast through the network-aware helper. A response
                // with any other code closes the dialog silently.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        ))
    }
}
