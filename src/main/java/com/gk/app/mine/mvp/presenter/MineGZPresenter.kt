/*
 * Loads paged lists of works a user has collected or liked, removes single works from those lists,
 * and checks a sentence, passing each outcome to the view. Callers supply the page number, since
 * this presenter keeps no paging state. Each call shows a loading indicator and every callback
 * closes it. Failures are shown with MyToastUtil. Results reach the view through success with a
 * numeric code (5 for both work lists, 8 for check) or through gz_qx with the affected list
 * position.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineZpListData
import com.gk.app.mine.mvp.contract.MineGZContract
import com.gk.app.mine.mvp.model.MineGZModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineGZPresenter : BaseMvpPresenter<MineGZContract.IMineGZView>() {

    private var mineGZModel: MineGZModel = MineGZModel()

    /**
     * The refresh and load-more indicators are closed at once, before the reply arrives. Only the
     * blocking loading indicator stays until a callback runs.
     */
    fun queryCollectWorksPage(page: Int, username: String) {
        mView?.hideRefresh()
        mView?.hideLoadMore()
        mView?.showLoading()
        mineGZModel.queryCollectWorksPage(page, username, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MineZpListData> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

                override fun onSuccess(t: MineZpListData?) {
                    mView?.cancelLoadDialog()
                    // A null body only closes the loading indicator. The view gets no success call
                    // and no message.
                    if (t != null) {
                        mView?.success(t, 5)
                    }
                }

            }
        ))
    }

    /**
     * Same flow as queryCollectWorksPage. The view receives the same code 5, so it cannot tell the
     * two lists apart by that code.
     */
    fun queryLikeWorksPage(page: Int, username: String) {
        mView?.hideRefresh()
        mView?.hideLoadMore()
        mView?.showLoading()
        mineGZModel.queryLikeWorksPage(page, username, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MineZpListData> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

                override fun onSuccess(t: MineZpListData?) {
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        mView?.success(t, 5)
                    }
                }

            }
        ))
    }

    fun cancelWorksCollect(id: String, position: Int) {
        mView?.showLoading()
        mineGZModel.cancelWorksCollect(id, OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

                // OnCommonLoadDataListener also supplies the server message, which is shown when
                // present. Otherwise a fixed success text is shown.
                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.gz_qx(position)
                    if (msg.isNullOrEmpty()) {
                        MyToastUtil.show("操作成功")
                    } else {
                        MyToastUtil.show(msg)
                    }
                }

            }
        ))
    }

    /**
     * Same flow as cancelWorksCollect, using the like-removal call.
     */
    fun cancelWorksLike(id: String, position: Int) {
        mView?.showLoading()
        mineGZModel.cancelWorksLike(id, OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.gz_qx(position)
                    if (msg.isNullOrEmpty()) {
                        MyToastUtil.show("操作成功")
                    } else {
                        MyToastUtil.show(msg)
                    }
                }

            }
        ))
    }


    fun check(sentence: String) {
        mView?.showLoading()
        mineGZModel.check(sentence, OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    // The view receives the check result through success with code 8.
                    mView?.cancelLoadDialog()
                    if (mView != null) {
                        // A null payload is reported as Unit, because the view expects a non-null
                        // result even though onSuccess accepts a nullable one.
                        mView?.success(t ?: Unit, 8)
                    }
                }

            }
        ))
    }

}
