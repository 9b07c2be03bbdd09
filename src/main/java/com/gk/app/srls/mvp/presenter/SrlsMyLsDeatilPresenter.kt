/*
 * Presenter for a lawyer-detail screen that turns view actions into model requests and reports the
 * results back to the view. Each request method shows loading and hands the model an
 * OnSuccessAndFaultObserver wrapping a listener. It registers the returned handle with addDispose,
 * and every callback closes the loading dialog before reporting. The view is read through the
 * nullable mView, so results are dropped when no view is attached. getPopListData builds menu
 * entries locally without any request.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerFollowInfoBean
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMyLsDeatilContract
import com.gk.app.srls.mvp.model.SrlsMyLsDeatilModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class SrlsMyLsDeatilPresenter : BaseLifecycleMvpPresenter<SrlsMyLsDeatilContract.ISrlsMyLsDeatilView>() {
    private var mModel: SrlsMyLsDeatilModel = SrlsMyLsDeatilModel()

    fun getLs(uid: String?) {
        mView?.showLoading()
        // When uid is null, let yields null, so no request is made and addDispose receives null.
        addDispose(uid?.let {
            mModel!!.getMyLsDeatil(it,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<SrlsUserMyLsResult>() {

                    override fun onSuccess(t: SrlsUserMyLsResult?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // A null result only closes the dialog; loadSuccess is not called.
                        t ?: return
                        mView?.loadSuccess(t)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        // Failure closes the dialog without showing any message.
                        mView?.cancelLoadDialog()
                    }
                })
            )
        })
    }


    fun deleteUserMyLs(lawyer_uid: String?) {
        mView?.showLoading()
        // Same null handling as getLs: a null lawyer_uid sends nothing.
        addDispose(lawyer_uid?.let {
            mModel!!.deleteUserMyLs(it,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<String>() {

                    override fun onSuccess(t: String?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // The response body is ignored; the view always gets this fixed success
                        // text.
                        mView?.deleteUserMyLs("取消私人律师成功")

                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.showToastMsg("取消失败")
                    }
                })
            )
        })
    }

    fun addMyLawyer(uid: String) {
        mView?.showLoading()
        // Unlike getLs and deleteUserMyLs, this model call takes the observer first and the id
        // second, and the id is non-null so a request is always sent.
        addDispose(
            mModel.addMyLawyer(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<String>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // Error text and the network flag go to the shared toast helper rather than to
                    // the view.
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.addMyLawyerSuccess()
                }
            }), uid)
        )
    }


    fun getFollowed(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.getFollowed(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<SrlsLawyerFollowInfoBean>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: SrlsLawyerFollowInfoBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        // Only status 1 counts as followed; any other value, for example 0,
                        // reports false.
                        mView?.getFollowedSuccess(t.status == 1)
                    } else {
                        // A null body is treated as a failure and shown as a toast.
                        mView?.showToastMsg("请求失败")
                    }
                }
            }), map)
        )
    }

    /**
     * delAttention is not sent with the request; it is passed back to the view on success so the
     * view knows whether a delete or a save finished.
     */
    fun postFollowSaveOrDel(map: HashMap<String, Any>, delAttention: Boolean) {
        mView?.showLoading()
        addDispose(
            mModel.postFollowSaveOrDel(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // The response body t is ignored; success depends only on the callback firing.
                    mView?.postFollowSaveOrDelSuccess(delAttention)
                }
            }), map)
        )
    }


    /**
     * 获取pop的列表数据
     */
    fun getPopListData(): List<BasePopEntity> {
        val list: MutableList<BasePopEntity> = ArrayList()
        val titleList: MutableList<String> = ArrayList()
        var title: String
        title = BaseApplication.getContext().getString(R.string.srls_main_pop_editor)
        titleList.add(title)
        title =
            BaseApplication.getContext().getString(R.string.srls_main_pop_delegate_editor)
        titleList.add(title)
        // Builds one entity per title in insertion order, editor first and delegate editor second,
        // so the result always has two entries with no icon.
        for (i in 0..titleList.size - 1) {
            val popEntity = BasePopEntity()
            popEntity.res = null
            popEntity.title = titleList[i]
            list.add(popEntity)
        }
        return list
    }
}
