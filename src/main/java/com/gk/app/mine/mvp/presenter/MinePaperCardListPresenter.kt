/*
 * Presents a paper card list and lets the user delete a card or add one from an image file. Each
 * action hands the model an observer that wraps a listener, and the disposable the model returns
 * is passed to addDispose. Adding a card takes two requests in sequence: uploadFile sends the
 * file, and a non-empty returned url is passed to add. Both delete and add end by calling the
 * view's updateData on success. Every callback dismisses the loading dialog, and get also hides
 * the refresh indicator on both its success and failure paths.
 */
package com.gk.app.mine.mvp.presenter

import android.text.TextUtils

import com.gk.app.mine.bean.PaperCardBean
import com.gk.app.mine.bean.PublicUpImgResponse
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MinePaperCardContract
import com.gk.app.mine.mvp.model.MinePaperCardListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import java.io.File

class MinePaperCardListPresenter : BaseLifecycleMvpPresenter<MinePaperCardContract.IMinePaperCardListView>() {

    /**
     * The only model instance, which every request in this presenter goes through.
     */
    private val mModel: MinePaperCardListModel = MinePaperCardListModel()


    /**
     * Loads the full card list in one request, with no paging state kept here.
     */
    fun get() {
        mView?.showLoading()
        addDispose(
            mModel.get(
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseGkfwtcResponse<List<PaperCardBean>>> {
                        override fun onSuccess(t: BaseGkfwtcResponse<List<PaperCardBean>>?) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh()
                            // Comparing with true makes a null response count as unsuccessful, so
                            // it falls to the toast branch with the fallback text.
                            if (t?.isSuccess == true) {
                                // A null model becomes an empty ArrayList, so setData always
                                // receives a list.
                                mView?.setData(t?.model ?: ArrayList())
                            } else {
                                MyToastUtil.show(t?.message ?: "数据获取失败")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                )
            )
        )
    }

    /**
     * Deletes the card with this id; on server success the view is told to updateData instead of
     * being handed a new list.
     */
    fun delete(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.delete(id,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                        override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                            mView?.cancelLoadDialog()
                            if (t?.isSuccess == true) {
                                mView?.updateData()
                            } else {
                                MyToastUtil.show(t?.message ?: "数据获取失败")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                ))
        )
    }

    /**
     * Uses OnGkfwtcWithResponseObserver, so the listener receives a PublicUpImgResponse directly
     * rather than a BaseGkfwtcResponse wrapper; the file goes after the observer in the model
     * call.
     */
    fun uploadFile(file: File) {
        addDispose(
            mModel.updateFile(
                OnGkfwtcWithResponseObserver(
                    object : OnLoadDataListener<PublicUpImgResponse> {
                        override fun onSuccess(t: PublicUpImgResponse?) {
                            mView?.cancelLoadDialog()
                            // TextUtils.isEmpty is true for both null and "", so a missing url is
                            // treated the same as a missing response.
                            if (null != t && !TextUtils.isEmpty(t.url)) {
                                // Chains into the add request, which shows its own loading dialog
                                // and reports its result through updateData.
                                add(t.url)
                            } else {
                                MyToastUtil.show("上传失败，请重新上传")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                ), file
            )
        )
    }

    /**
     * Registers a card by its photo url string, which uploadFile supplies from the upload result.
     */
    fun add(cardPhoto: String) {
        mView?.showLoading()
        addDispose(
            mModel.add(cardPhoto,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                        override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                            mView?.cancelLoadDialog()
                            if (t?.isSuccess == true) {
                                mView?.updateData()
                            } else {
                                MyToastUtil.show(t?.message ?: "数据获取失败")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                ))
        )
    }
}
