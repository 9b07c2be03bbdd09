/*
 * Presents the black/white-list screen by running three server requests (fetch the list, save a
 * set of user uids, delete one entry) through GktyBlackWhiteListModel and passing the outcomes to
 * the view. Every request follows the same path: show a loading dialog, call the model with an
 * OnLoadDataListener wrapped in OnGkfwtcWithRawResponseObserver, and hand the returned
 * subscription to addDispose from the base presenter. Every callback closes the dialog first. Then
 * it either calls the matching view success method or shows a toast, so the view only ever sees
 * successful results.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GetBlackWhiteListBean
import com.gk.app.gkty.mvp.contract.GktyBlackWhiteListFragmentContract
import com.gk.app.gkty.mvp.model.GktyBlackWhiteListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

import java.util.ArrayList

class GktyBlackWhiteListFragmentPresenter :BaseLifecycleMvpPresenter<GktyBlackWhiteListFragmentContract.IGktyBlackWhiteListFragmentView>(){
    /**
     * One model instance is created with the presenter and shared by all three requests.
     */
    private val mModel = GktyBlackWhiteListModel()

    /**
     * Fetches the list for a project, module and limit type, all nullable and passed to the model
     * unchanged, and delivers the response's model to the view.
     */
    fun getBlackWhiteList(projectUid:String?,moduleId:Int?,limitType:Int?){
        mView?.showLoading()
        addDispose( mModel.getBlackWhiteList(projectUid,moduleId,limitType,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<GetBlackWhiteListBean>>(
                object : OnLoadDataListener<BaseRceResponse<GetBlackWhiteListBean>>{
                    override fun onSuccess(t: BaseRceResponse<GetBlackWhiteListBean>?) {
                        mView?.cancelLoadDialog()
                        // Comparing with true sends a null response down the same error branch as
                        // a response that reports failure.
                        if(t?.isSuccess() == true){
                            mView.getBlackWhiteListSuccess(t.model)
                        }else{
                            // The server's message is shown when present; a null response or a
                            // null message falls back to the net_server_broken string resource.
                            MyToastUtil.show(t?.message?:BaseApplication.getContext().getString(R.string.net_server_broken))
                        }
                    }

                    // Transport-level failures, as opposed to server-reported ones, go to the
                    // shared network toast, which gets the isNetWork flag.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                    }
                })))
    }


    /**
     * Saves the given user uids under the project, module and limit type; on success the view is
     * only told that the change happened, with no data returned.
     */
    fun setBlackWhite(projectUid:String?,moduleId:Int?,limitType:Int?,userUids: ArrayList<String>){
        mView?.showLoading()
        addDispose( mModel.setBlackWhite(projectUid,moduleId,limitType,userUids,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>(
                object : OnLoadDataListener<BaseRceResponse<Any>>{
                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if(t?.isSuccess() == true){
                            mView.setBlackWhiteSuccess()
                        }else{
                            MyToastUtil.show(t?.message?:BaseApplication.getContext().getString(R.string.net_server_broken))
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                    }
                })))
    }


    /**
     * Removes one list entry by its id and reports success to the view with no data.
     */
    fun deleteBlackWhite(id:String?){
        mView?.showLoading()
        addDispose( mModel.deleteBlackWhite(id,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>(
                object : OnLoadDataListener<BaseRceResponse<Any>>{
                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if(t?.isSuccess() == true){
                            mView.deleteBlackWhiteSuccess()
                        }else{
                            MyToastUtil.show(t?.message?:BaseApplication.getContext().getString(R.string.net_server_broken))
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                    }
                })))
    }
}
