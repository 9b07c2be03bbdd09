/*
 * Presenter that runs three case-file requests through SrlsCaseFileModel and reports each outcome
 * to the attached ISrlsCaseFileView. Each method first shows loading. It then passes the model an
 * OnSuccessAndFaultObserver wrapping a listener and registers the returned subscription with
 * addDispose. Every callback reaches the view only through the nullable mView, so results are
 * dropped when no view is attached.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsCaseDetailContract
import com.gk.app.srls.mvp.model.SrlsCaseFileModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsCaseFilelPresenter: BaseLifecycleMvpPresenter<SrlsCaseDetailContract.ISrlsCaseFileView>() {

    private val mModel = SrlsCaseFileModel()

    /**
     * Whatever the outcome, the view gets a non-null list through getCaseDetailSuccess after both
     * the loading dialog and the refresh indicator are stopped.
     */
    fun getCaseDetail(caseId: String){

        mView?.showLoading()

        addDispose(mModel.getCaseDetail(caseId,OnSuccessAndFaultObserver(object: OnCommonLoadDataListener<SrlsAddCaseResult>(){
            override fun onSuccess(
                t: SrlsAddCaseResult?,
                msg: String
            ) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()

                if(null != t){

                    // isNullOrEmpty also covers a null caseFileList, so a null list is reported as
                    // emptyList() rather than passed on as null.
                    if(t.caseFileList.isNullOrEmpty()){
                        mView?.getCaseDetailSuccess(emptyList())
                    }else{
                        mView?.getCaseDetailSuccess(t.caseFileList)
                    }

                }else{
                    // A null body arrives as a success, so the list is cleared and a retry message
                    // is shown.
                    mView?.getCaseDetailSuccess(emptyList())
                    mView?.showToastMsg("数据异常，请重试")
                }
            }

            override fun onFailure(
                error: String,
                isNetWork: Boolean
            ) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()

                mView?.getCaseDetailSuccess(emptyList())
                MyToastUtil.showNetWorkMsg(error,isNetWork)
            }
        })))
    }

    /**
     * Unlike getCaseDetail, this does not call finishRefresh, and nothing reaches the view on
     * failure apart from the toast.
     */
    fun deleteCaseFile(caseFileId: String){

        mView?.showLoading()
        addDispose(mModel.deleteCaseFile(caseFileId,OnSuccessAndFaultObserver(object: OnCommonLoadDataListener<Any>(){
            override fun onSuccess(t: Any?, msg: String) {
                mView?.cancelLoadDialog()

                mView?.deleteCaseFileSuccess()
            }

            override fun onFailure(
                error: String,
                isNetWork: Boolean
            ) {
                mView?.cancelLoadDialog()

                MyToastUtil.showNetWorkMsg(error,isNetWork)
            }
        })))
    }

    fun addCaseFile(map: HashMap<String,Any>){
        mView?.showLoading()
        addDispose(mModel.addCaseFile(map,OnSuccessAndFaultObserver(object: OnCommonLoadDataListener<Any>(){
            override fun onSuccess(t: Any?, msg: String) {
                mView?.cancelLoadDialog()

                mView?.addCaseFileSuccess()

            }

            override fun onFailure(
                error: String,
                isNetWork: Boolean
            ) {
                mView?.cancelLoadDialog()

                // Unlike the other failure paths, this shows the raw error text through the view
                // instead of MyToastUtil, and isNetWork is not used.
                mView?.showToastMsg(error)
            }
        })))
    }
}
