/*
 * Loads, adds and deletes institutional members by calling MineInstitutionalMemberModel and
 * reporting each result to the attached view. Each method follows the same sequence: show the
 * loading indicator, pass the model an observer wrapping an OnLoadDataListener, and register the
 * returned subscription with addDispose. When the listener fires, it dismisses the loading dialog
 * and then either updates the view or shows a toast. get() also rebuilds mSelectedUserList as
 * GkfwtcContactUserBean copies of the fetched members, so other code can read the current members
 * in contact form.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineInstitutionalMemberBean
import com.gk.app.mine.mvp.contract.MineInstitutionalMemberContract
import com.gk.app.mine.mvp.model.MineInstitutionalMemberModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.rong.imkit.agk.bean.GkfwtcContactUserBean

class MineInstitutionalMemberPresenter :
        BaseLifecycleMvpPresenter<MineInstitutionalMemberContract.IInstitutionalMemberView>() {
    /**
     * Every request this presenter makes goes through this model; its return value is handed to
     * addDispose of the base presenter.
     */
    private val mModel: MineInstitutionalMemberModel = MineInstitutionalMemberModel()
    /**
     * Public and mutable. It is refilled only when get() receives a successful response whose list
     * has at least one entry; otherwise it keeps whatever it held before.
     */
    var mSelectedUserList: ArrayList<GkfwtcContactUserBean> = arrayListOf()

    /**
     * Takes no arguments. Success with a non-empty list updates both mSelectedUserList and the
     * view, while a failed response or a network error produces only a toast.
     */
    fun get() {
        mView?.showLoading()
        addDispose(
                mModel.get(
                        OnGkfwtcWithRawResponseObserver(
                                object :
                                        OnLoadDataListener<BaseGkfwtcResponse<ArrayList<MineInstitutionalMemberBean>?>> {
                                    override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<MineInstitutionalMemberBean>?>?) {
                                        mView?.cancelLoadDialog()
                                        // The comparison with true makes a null response count as
                                        // a failure, so it falls through to the toast with the
                                        // default message.
                                        if (t?.isSuccess == true) {
                                            t.model?.apply {
                                                // A successful response with an empty or null list
                                                // only dismisses the dialog: setData is not called
                                                // and mSelectedUserList is left unchanged.
                                                if (isNotEmpty()) {
                                                    // Cleared before refilling so that repeated calls
                                                    // replace the entries rather than appending
                                                    // duplicates.
                                                    mSelectedUserList.clear()
                                                    this.forEach { itemMember ->
                                                        GkfwtcContactUserBean().apply {
                                                            gkNumber = itemMember.gkNumber
                                                            nickname = itemMember.gkNumber
                                                            phoneNumber = itemMember.phone
                                                            rceUserId = itemMember.rceId
                                                            portraitUrl = itemMember.avatar
                                                        }.also {
                                                            mSelectedUserList.add(it)
                                                        }
                                                    }
                                                    // The view receives the original
                                                    // MineInstitutionalMemberBean list, not the
                                                    // converted contact beans.
                                                    mView?.setData(t.model)
                                                }
                                            }
                                        } else {
                                            MyToastUtil.show(t?.message ?: "数据获取失败")
                                        }
                                    }

                                    // Network or transport errors take this path; the message is
                                    // left to showNetWorkDefaultMsg, which also receives the
                                    // isNetWork flag.
                                    override fun onFailure(error: String?, isNetWork: Boolean) {
                                        mView?.cancelLoadDialog()
                                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                                    }
                                })
                )
        )
    }

    /**
     * The string is forwarded to the model unchanged. On success the view is told through
     * addSuccess, and no toast is shown.
     */
    fun addMember(list: String) {
        mView?.showLoading()
        addDispose(
                mModel.addInstitutionalMember(
                        list,
                        OnGkfwtcWithRawResponseObserver(
                                object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                                        mView?.cancelLoadDialog()
                                        if (t?.isSuccess == true) {
                                            mView?.addSuccess()
                                        } else {
                                            MyToastUtil.show(t?.message ?: "数据获取失败")
                                        }
                                    }

                                    override fun onFailure(error: String?, isNetWork: Boolean) {
                                        mView?.cancelLoadDialog()
                                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                                    }
                                })
                )
        )
    }

    /**
     * id identifies the member on the server. position is used only locally, to tell the view
     * which row to remove.
     */
    fun delete(id: String, position: Int) {
        mView?.showLoading()
        addDispose(
                mModel.delete(
                        id,
                        OnGkfwtcWithRawResponseObserver(
                                object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                                        mView?.cancelLoadDialog()
                                        if (t?.isSuccess == true) {
                                            // The row is removed only after the server reports
                                            // success, so a failed delete leaves the list as it
                                            // was.
                                            mView?.delete(position)
                                            MyToastUtil.show("删除成功")
                                        } else {
                                            MyToastUtil.show(t?.message ?: "删除失败")
                                        }
                                    }

                                    override fun onFailure(error: String?, isNetWork: Boolean) {
                                        mView?.cancelLoadDialog()
                                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                                    }
                                })
                )
        )
    }
}
