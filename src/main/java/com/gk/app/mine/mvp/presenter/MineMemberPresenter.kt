/*
 * Drives four member requests through MineMemberModel: loading the members, deleting one, querying
 * other members that can be added, and adding contacts. Each method shows loading, wraps an
 * OnLoadDataListener in OnGkfwtcWithRawResponseObserver and hands the model's returned handle to
 * addDispose. Every callback closes the loading dialog. The three list-related calls also end the
 * pull-to-refresh. Every failure shows a network toast through MyToastUtil and leaves the view's
 * data as it was.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineMemberData
import com.gk.app.mine.mvp.contract.MineMemberContract
import com.gk.app.mine.mvp.model.MineMemberModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import java.util.ArrayList

class MineMemberPresenter : BaseLifecycleMvpPresenter<MineMemberContract.MineMemberView>() {

    /**
     * One model instance serves all four requests for the whole life of the presenter.
     */
    private val mModel = MineMemberModel()

    /**
     * Fetches the members for id. The view gets the list only when it holds at least one entry.
     */
    fun getMember(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.getMember(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<ArrayList<MineMemberData>>> {
                override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<MineMemberData>>) {
                    mView?.cancelLoadDialog()
                    mView?.finshRefresh()
                    // A null model and an empty list both end in okViside(false). For example, a
                    // list of 3 calls okViside(true) and passes all 3 entries to getMember.
                    if (t.model != null) {
                        if (t.model.size > 0) {
                            mView?.okViside(true)
                            mView?.getMember(t.model)
                        } else {
                            mView?.okViside(false)
                        }
                    } else {
                        mView?.okViside(false)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.finshRefresh()
                    // The view's refresh is finished before the toast, so a failed reload does not
                    // leave the refresh spinning.
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }

            )))
    }

    /**
     * 删除组内成员
     */
    fun deleteMember(id: String, chaildId: String) {
        mView?.showLoading()
        addDispose(
            mModel.delete(id, chaildId, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<ArrayList<MineMemberData>>> {
                override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<MineMemberData>>) {
                    mView?.cancelLoadDialog()
                    mView?.finshRefresh()
                    // The view's deleteMember is told only when the response reports success. A
                    // body that is not a success just closes the dialog and the refresh, with no
                    // toast.
                    if (t.isSuccess) {
                        mView?.deleteMember()
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.finshRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }

            )))
    }

    /**
     * 查询其他新增成员的数据
     */
    fun getAddMember(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.getAddMember(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<ArrayList<MineMemberData>>> {
                override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<MineMemberData>>) {
                    mView?.cancelLoadDialog()
                    mView?.finshRefresh()
                    // Unlike getMember, a null model leaves okViside untouched here. Only an empty
                    // list calls okViside(false).
                    if (t.model != null) {
                        if (t.model.size > 0) {
                            mView?.okViside(true)
                            mView?.getAddMember(t.model)
                        } else {
                            mView?.okViside(false)
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.finshRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }

            )))
    }

    /**
     * 添加联系人
     */
    fun addMember(id: String, list: ArrayList<String>) {
        mView?.showLoading()
        addDispose(
            mModel.addMember(id, list, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>) {
                    mView?.cancelLoadDialog()
                    // This call never ends a refresh. The view's addMember runs only when
                    // isSuccess is true, and a body that is not a success passes without any
                    // message.
                    if (t.isSuccess) {
                        mView?.addMember()
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }

            )))

    }
}
