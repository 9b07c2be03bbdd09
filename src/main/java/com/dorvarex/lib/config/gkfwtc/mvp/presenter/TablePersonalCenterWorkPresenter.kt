/*
 * Loads a user's works filtered by type and handles the permission check and the like and unlike
 * actions on them. The list query reaches the view through getWorkListSuccess only when the
 * response succeeds and carries page records. queryUserStatus chains into permissionCheck with the
 * same type once a status model is present, and the Boolean result then goes to
 * permissionCheckSuccess. Like and unlike share the addWorksLikeSuccess callback, with true or
 * false as its first argument, and map fileType to an extra model argument.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterWorkContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterWorkModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TablePersonalCenterWorkPresenter : BaseMvpPresenter<TablePersonalCenterWorkContract.TablePersonalCenterWorkView>() {

    var model : PersonalCenterWorkModel = PersonalCenterWorkModel()

    /**
     * Reset to 1 on refresh and advanced on each successful response, but it is not among the
     * arguments passed to queryWorksPageByType.
     */
    private var page : Int = 1
    fun queryWorksPageByType(isRefresh:Boolean,username: String,timestamp:Long,type: Int){
        if (isRefresh) page = 1
        model.queryWorksPageByType(username,timestamp,type, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<QueryWorksPageByTypeBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.finishRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<QueryWorksPageByTypeBean>?) {
                t?.let {requestData(isRefresh,it)}
            }

        }))
    }

    /**
     * finishRefresh runs before the success check, so the refresh indicator stops even when the
     * server reports a failure.
     */
    private fun requestData(isRefresh:Boolean,t: BaseGkfwtcResponse<QueryWorksPageByTypeBean>){
        mView?.finishRefresh()
        // A failed response leaves the page unchanged and sends nothing to the view.
        if (t.isSuccess){
            page++
            t.model.page?.records?.let { records ->
                mView?.getWorkListSuccess(records, isRefresh)
            }
        }
    }

    /**
     * No loading dialog is shown for the status request; the dialog appears only once
     * permissionCheck starts.
     */
    fun queryUserStatus(type : Int) {
        model.queryUserStatus(OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                // Only the presence of a non-null model matters, not its value. A null response or
                // model ends the chain silently, with no toast.
                t?.let { paut ->
                    paut.model?.let {_->
                        permissionCheck(type)
                    }
                }
            }

        }))
    }

    /**
     * The type is only carried through, so the view receives the same type it asked about along
     * with the auth result.
     */
    fun permissionCheck(type: Int) {
        mView?.showLoading()
        model.permissionCheck(OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Boolean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Boolean>?) {
                mView?.cancelLoadDialog()
                // If the response or its Boolean model is null, the dialog closes but
                // permissionCheckSuccess is never called.
                t?.let { paut ->
                    paut.model?.let {auth->
                        mView?.permissionCheckSuccess(auth,type)
                    }
                }
            }

        }))
    }

    /**
     * position is taken as a parameter but not used in this method.
     */
    fun addWorksLike(id : String?, position : Int, fileType: Int?){
        mView?.showLoading()
        // Only a fileType of 6 sends 1 as the extra argument, and any other value, including null,
        // sends null.
        model.addWorksLike(id,if (fileType == 6) 1 else null, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess==true) {
                    mView?.addWorksLikeSuccess(true, id)
                } else {
                    MyToastUtil.show(t?.message)
                }
            }

        }))
    }

    /**
     * Mirrors addWorksLike, with the same fileType mapping, but calls the model's cancel endpoint.
     */
    fun cancelWorksLike(id : String?, position : Int, fileType: Int?){
        mView?.showLoading()
        model.cancelWorksLike(id,if (fileType == 6) 1 else null,  OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess==true) {
                    // The result is reported through the like callback with false, so the view
                    // must handle both outcomes there.
                    mView?.addWorksLikeSuccess(false, id)
                } else {
                    MyToastUtil.show(t?.message)
                }
            }

        }))
    }
}
