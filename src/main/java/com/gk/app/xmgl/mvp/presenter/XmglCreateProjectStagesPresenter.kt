/*
 * Drives the stage screen: adding, renaming, listing and deleting stages through the model. Each
 * call shows the view's loading state first and closes it in both callbacks. All four read the raw
 * response and treat isSuccess as the only sign of success. Otherwise the server message is
 * toasted, and transport errors go to showNetWorkDefaultMsg. Adding and updating both end in
 * addStageSuccess, so the view handles them alike, while listing and deleting have their own
 * callbacks.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectStagesContract
import com.gk.app.xmgl.mvp.model.XmglCreateProjectStagesModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglCreateProjectStagesPresenter :
    BaseLifecycleMvpPresenter<XmglCreateProjectStagesContract.IXmglCreateProjectStagesView>() {
    var mModel = XmglCreateProjectStagesModel()
    /**
     * projectUid, parentUid and sort may be null and are passed on unchanged; only name is
     * non-null. On success the view is notified first, then the success toast is shown.
     */
    fun addStage(projectUid: String?, parentUid: String?, name: String, sort: Int?) {
        mView.showLoading()
        addDispose(
            mModel.addStage(
                projectUid,
                parentUid,
                name,
                sort,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)

                    }

                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView.cancelLoadDialog()
                        // A null response also takes the else branch, since null == true is false,
                        // and the toast then receives a null message.
                        if (t?.isSuccess == true) {
                            mView.addStageSuccess()
                            MyToastUtil.show("添加成功")
                        } else {
                            MyToastUtil.show(t?.message)
                        }
                    }
                })
            )
        )
    }


    /**
     * Takes the stage's own uid instead of a project uid. Success reuses addStageSuccess but shows
     * its own toast text.
     */
    fun updateStage(parentUid: String?, uid: String?, name: String, sort: Int?) {
        mView.showLoading()
        addDispose(
            mModel.updateStage(
                parentUid,
                uid,
                name,
                sort,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)

                    }

                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            mView.addStageSuccess()
                            MyToastUtil.show("修改成功")
                        } else {
                            MyToastUtil.show(t?.message)
                        }
                    }
                })
            )
        )
    }

    /**
     * type and keyword are forwarded to the model without checks, and the parsed GetStageListBean
     * is handed to getStageListSuccess as received.
     */
    fun getStageList(projectUid: String?, type: Int, keyword: String?) {
        mView.showLoading()
        addDispose(
            mModel.getStageList(
                projectUid,
                type,
                keyword,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<GetStageListBean>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)

                    }

                    override fun onSuccess(t: BaseRceResponse<GetStageListBean>?) {
                        mView.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            mView.getStageListSuccess(t.model)
                        } else {
                            MyToastUtil.show(t?.message)
                        }
                    }
                })
            )
        )
    }

    /**
     * The listener is typed to GetStageListBean, but only isSuccess is read. It decides between
     * deleteStageSuccess and a toast of the message, and no success toast is shown.
     */
    fun deleteStage(uid: String?) {
        mView.showLoading()
        addDispose(
            mModel.deleteStage(
                uid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<GetStageListBean>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)

                    }

                    override fun onSuccess(t: BaseRceResponse<GetStageListBean>?) {
                        mView.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            mView.deleteStageSuccess()
                        } else {
                            MyToastUtil.show(t?.message)
                        }
                    }
                })
            )
        )
    }

}
