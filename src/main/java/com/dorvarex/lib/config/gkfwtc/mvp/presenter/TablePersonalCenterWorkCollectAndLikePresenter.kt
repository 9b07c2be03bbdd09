/*
 * Drives two paged lists of a user's works, one of collected works and one of liked works, and
 * also likes or unlikes a single work. Each query method sends its own page counter to the model.
 * On a non-null response it finishes the view's refresh, advances that counter and hands the list
 * to the view, and a refresh first resets the counter to 1. Like and unlike show a loading dialog
 * that every callback closes. Both then report through addWorksLikeSuccess, with true for a like
 * and false for an unlike.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterWorkCollectAndLikeContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.TablePersonalCenterWorkCollectAndLikeModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TablePersonalCenterWorkCollectAndLikePresenter : BaseMvpPresenter<TablePersonalCenterWorkCollectAndLikeContract.TablePersonalCenterWorkCollectAndLikeView>() {

    var model :TablePersonalCenterWorkCollectAndLikeModel = TablePersonalCenterWorkCollectAndLikeModel()

    /**
     * Page counters for the two lists are kept apart, so paging one list never moves the other.
     */
    private var collectPage : Int = 1
    private var likePage : Int = 1
    /**
     * Refresh example: the page resets to 1, a success raises it to 2, and the next load-more call
     * requests page 2.
     */
    fun queryCollectWorksPage(isRefresh:Boolean,username: String){
        // The reset happens before the request, so a refresh always asks for page 1 whatever the
        // earlier paging reached.
        if (isRefresh) collectPage = 1
        model.queryCollectWorksPage(username, collectPage, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<PersonalCenterWorkListBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<PersonalCenterWorkListBean>?) {
                // A null response is dropped here without calling finishRefresh, so the view's
                // refresh indicator is left as it was.
                t?.let {requestData(isRefresh,it)}
            }

        }))
    }

    /**
     * Any non-null response counts here, and t.model is passed to the view whether or not
     * isSuccess is set.
     */
    private fun requestData(isRefresh:Boolean,t: BaseGkfwtcResponse<PersonalCenterWorkListBean>){
        mView?.finishRefresh()
        // The counter only advances on a delivered response, so after a failure the next call asks
        // for the same page again.
        collectPage++
        mView?.getListSuccess(t.model, isRefresh)
    }

    /**
     * Same flow as queryCollectWorksPage, but it uses likePage and the like-list endpoint, with
     * the success steps written inline.
     */
    fun queryLikeWorksPage(isRefresh:Boolean,username: String){
        if (isRefresh) likePage = 1
        model.queryLikeWorksPage(username, likePage, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<PersonalCenterWorkListBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<PersonalCenterWorkListBean>?) {
                t?.let {
                    mView?.finishRefresh()
                    likePage++
                    mView?.getListSuccess(it.model, isRefresh)
                }
            }

        }))
    }

    /**
     * Every callback path closes the loading dialog opened here, so the dialog cannot stay up
     * after a reply.
     */
    fun addWorksLike(id : String){
        mView?.showLoading()
        model.addWorksLike(id, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                // A null response fails this check and falls through to showing a null message.
                if (t?.isSuccess==true) {
                    mView?.addWorksLikeSuccess(true, id)
                } else {
                    MyToastUtil.show(t?.message)
                }
            }

        }))
    }

    fun cancelWorksLike(id : String){
        mView?.showLoading()
        model.cancelWorksLike(id,  OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess==true) {
                    // The like callback is reused with false, so the view tells an unlike from a
                    // like by that first argument.
                    mView?.addWorksLikeSuccess(false, id)
                } else {
                    MyToastUtil.show(t?.message)
                }
            }

        }))
    }
}
