/*
 * Loads a job list and deletes or marks jobs as read through MineJobListModel, reporting to
 * MineJobListView. Each method shows the loading indicator, subscribes through an observer
 * wrapping an OnLoadDataListener, and registers the subscription with addDispose. Only the list
 * fetch ends the refresh (finshRefsh) and sets the view's content state via okViside. The delete
 * and read calls report success alone and stay silent on an unsuccessful response.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineJobListData
import com.gk.app.mine.mvp.contract.MineJobListContract
import com.gk.app.mine.mvp.model.MineJobListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineJobListPresenter : BaseLifecycleMvpPresenter<MineJobListContract.MineJobListView>() {
    private val mModel: MineJobListModel = MineJobListModel()

    /**
     * id is forwarded to the model. Both outcomes dismiss the dialog and stop the refresh.
     */
    fun getJobList(id: String) {
        mView?.showLoading()
        val disposable = mModel.getJobList(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<MineJobListData>> {
            // No success flag or code is checked. The result depends only on whether the model and
            // its list hold entries, so a failed response with no model shows the empty state.
            override fun onSuccess(t: BaseGkfwtcResponse<MineJobListData>) {
                mView?.cancelLoadDialog()
                mView?.finshRefsh()
                if (t.model != null) {
                    val model = t.model
                    // A non-empty list gives okViside(true) and passes the list to the view. An
                    // empty list, or a null model, gives only okViside(false).
                    if (model.list.isNotEmpty()) {
                        mView?.okViside(true)
                        mView?.getJobList(t.model?.list)
                    } else {
                        mView?.okViside(false)
                    }
                } else {
                    mView?.okViside(false)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.finshRefsh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        addDispose(disposable)
    }

    fun deleteJobFile(id: String) {
        mView?.showLoading()
        val disposable = mModel.deleteJobList(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<String>> {
            // When isSuccess is false the dialog closes and nothing else happens; there is no
            // toast or view callback.
            override fun onSuccess(t: BaseGkfwtcResponse<String>) {
                mView?.cancelLoadDialog()
                if (t.isSuccess) {
                    mView?.deleteJobFile()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        addDispose(disposable)
    }

    /**
     * Same flow as deleteJobFile: the view is told through readByJobId only when isSuccess holds.
     */
    fun readByJobId(id: String) {
        mView?.showLoading()
        val disposable = mModel.readByJobId(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<String>> {
            override fun onSuccess(t: BaseGkfwtcResponse<String>) {
                mView?.cancelLoadDialog()
                if (t.isSuccess) {
                    mView?.readByJobId()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        addDispose(disposable)
    }
}
