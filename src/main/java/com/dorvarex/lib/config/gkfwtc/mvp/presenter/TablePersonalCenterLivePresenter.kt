/*
 * Loads a paged list of live items and checks a permission for a personal-center view. liveList
 * keeps the next page number between calls: a refresh restarts at 1, and each non-null success
 * moves it forward by one. permissionCheck shows a loading dialog, closes it on either outcome,
 * and hands the view the boolean result.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterLiveContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.TablePersonalCenterLiveModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TablePersonalCenterLivePresenter : BaseMvpPresenter<TablePersonalCenterLiveContract.TablePersonalCenterLiveView>() {

    var model = TablePersonalCenterLiveModel()

    /**
     * The first call with isRefresh false asks for page 1, the same page a refresh resets to.
     */
    private var page: Int = 1

    fun liveList(isRefresh: Boolean, username: String?, rows: Int, justWatchedPosition: Int, isJustWatched: Boolean) {
        // Example: a refresh asks for page 1 and, on success, leaves page at 2, so the next
        // load-more asks for page 2; a failure leaves page unchanged, so a retry asks for the same
        // page again.
        page = if (isRefresh) 1 else page
        model.liveList(username, page, rows, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<PersonalCenterLiveListBean>> {

            override fun onSuccess(t: BaseGkfwtcResponse<PersonalCenterLiveListBean>?) {
                if (t != null) {
                    mView?.finishRefresh()
                    page++
                    mView?.getLiveListSuccess(t.model, isRefresh, justWatchedPosition, isJustWatched)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }
    fun permissionCheck(type: Int) {
        mView?.showLoading()
        model.permissionCheck(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Boolean>> {

            override fun onSuccess(t: BaseGkfwtcResponse<Boolean>?) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    t.model?.let {
                        // type is not sent in the request; it is passed back unchanged so the view
                        // can tell which action asked for the check, and nothing is called when
                        // the response has no model.
                        mView?.permissionCheckSuccess(it, type)
                    }
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }
}
