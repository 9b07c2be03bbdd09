/*
 * Fetches, deletes and closes introduction cards through MineIntroductionModel and pushes the
 * outcomes to the view. Each call shows the loading indicator, subscribes through an observer
 * wrapping an OnLoadDataListener, and registers the subscription with addDispose. The list fetch
 * calls okViside with true or false depending on whether any items came back, and it ends the
 * pull-to-refresh on both success and failure. The close request reports its result through a
 * caller-supplied callback instead of the view.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineIntroListData
import com.gk.app.mine.mvp.contract.MineIntroductionContract
import com.gk.app.mine.mvp.model.MineIntroductionModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 我的名片
 */
class MineIntroductionPresenter : BaseLifecycleMvpPresenter<MineIntroductionContract.IMineIntroductionView>() {
    private val mModel = MineIntroductionModel()

    //获取介绍列表
    fun getIntroductionList(id: String? = "") {
        mView?.showLoading()
        val disposable =
                mModel.getIntroductionList(id, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<ArrayList<MineIntroListData>>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<MineIntroListData>>?) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        // Success here means code 200 exactly. A null response also fails this
                        // test, because null != 200, and the user then sees the default message.
                        if (t?.code != 200) {
                            mView?.showToastMsg(t?.message ?: "操作失败，请重试")
                            return
                        } else if (t.model != null) {
                            val model = t.model
                            // For example, three items give okViside(true) followed by
                            // handleIntroductionList. Zero items, or a null model, give only
                            // okViside(false), and the list handler is not called.
                            if (model.size > 0) {
                                mView?.okViside(true)
                                mView?.handleIntroductionList(t.model)
                            } else {
                                mView?.okViside(false)
                            }
                        } else {
                            mView?.okViside(false)
                        }
                    }

                    // Like success, failure also calls hideRefresh.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
        addDispose(disposable)
    }

    //删名片
    fun deleteIntro(ids: String? = "") {
        mView?.showLoading()
        val disposable =
                mModel.deleteIntros(ids, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<String>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 200) {
                            mView?.deleteIntros("删除成功！")
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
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
     * 提交名片移除
     */
    fun postCardModuleClose(id: String?,closeNum:Int, call: (Int) -> Unit) {
        mView?.showLoading()
        val disposable = mModel.postCardModuleClose(id,closeNum, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    call(closeNum)
                } else {
                    MyToastUtil.showNetWorkDefaultMsg("设置失败", false)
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
