/*
 * Drives a case detail screen by sending each user action to SrlsCaseDetailModel as one remote
 * call and routing the outcome back to the view. Every request method follows the same order: it
 * shows a loading indicator, passes an observer wrapping an anonymous listener to the model, and
 * hands the returned subscription to addDispose. Both the success and failure callbacks dismiss
 * the indicator before doing anything else, so no result path leaves it showing. Because the view
 * is reached through mView?, a callback that arrives after the view is gone does nothing.
 * getPopListData is local and builds the menu entries with no network call.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsCaseDetailContract
import com.gk.app.srls.mvp.model.SrlsCaseDetailModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class SrlsCaseDetailPresenter: BaseLifecycleMvpPresenter<SrlsCaseDetailContract.ISrlsCaseDetailView>() {
    /**
     * Single model instance shared by every request method; the presenter holds no other state
     * between calls.
     */
    private val mModel = SrlsCaseDetailModel()

    fun getCaseType(){
        mView?.showLoading()
        addDispose(
            mModel.getCaseType(OnSuccessAndFaultObserver<ArrayList<SrlsCaseAreaResult>>(object :
                OnCommonLoadDataListener<ArrayList<SrlsCaseAreaResult>>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: ArrayList<SrlsCaseAreaResult>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A successful response with a null list is shown as a toast of the server
                    // message, and loadCaseAreaSuccess is not called.
                    if (t != null) {
                        mView?.loadCaseAreaSuccess(t)
                    }else{
                        mView?.showToastMsg(msg)
                    }
                }

            }))
        )
    }


    /**
     * Uses the raw-response observer so the body's code and model can be checked here rather than
     * relying on the common success/fault split.
     */
    fun addNewCase(map: HashMap<String, Any>){
        mView?.showLoading()
        addDispose(
            mModel.addNewCase(map, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    // Only code 10000 is a success; any other code shows the server's message, so
                    // a 200 reply with a different code still counts as failure.
                    if (t.code == 10000){
                        // Even with code 10000, an empty model shows a fixed retry message instead
                        // of reporting success.
                        if (t.model != null){
                            mView?.addNewCaseSuccess()
                        }else{
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    }else{
                        mView?.showToastMsg(t.message)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            }))
        )
    }

    /**
     * Same raw-response handling as addNewCase, but success needs only code 10000; the model field
     * is not checked here.
     */
    fun updateCase(map: HashMap<String, Any>){
        mView?.showLoading()
        addDispose(
            mModel.updateCase(map, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000){
                        mView?.updateCaseSuccess()
                    }else{
                        mView?.showToastMsg(t.message)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)

                }

            }))
        )
    }

    fun addCaseFile(map: HashMap<String, Any>){
        mView?.showLoading()
        addDispose(
            mModel.addCaseFile(map, OnSuccessAndFaultObserver<Any>(object :
                OnCommonLoadDataListener<Any>() {
                // Unlike the other failure paths, the error text goes straight to the view's
                // toast, without the network flag.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg(error)
                }

                // The payload is ignored; reaching onSuccess is enough to report the upload as
                // done.
                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.addCaseFileSuccess()
                }

            }))
        )
    }


    /**
     * Also serves pull-to-refresh, so finishRefresh is called on both paths to stop the refresh
     * animation whatever the outcome.
     */
    fun getCaseDetail(caseId: String){
        mView?.showLoading()
        addDispose(mModel.getCaseDetail(caseId, OnSuccessAndFaultObserver<SrlsAddCaseResult>(object :
            OnCommonLoadDataListener<SrlsAddCaseResult>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrlsAddCaseResult?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                // A null detail is not passed on; the server message is shown instead, so
                // getCaseDetailSuccess always receives a non-null value.
                if (t != null){
                    mView?.getCaseDetailSuccess(t)
                }else{
                    mView?.showToastMsg(msg)
                }
            }

        }
        )
        )
        )
    }

    /**
     * The body is discarded; a success callback alone marks the case as closed.
     */
    fun getOverCase(caseId: String){
        mView?.showLoading()
        addDispose(
            mModel.getOverCase(caseId, OnSuccessAndFaultObserver<Any>(object :
                OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.overCaseSuccess()
                }

            }))
        )
    }

    /**
     * Declared with a String payload, but the value is never read and deleteCaseSuccess fires on
     * any success.
     */
    fun deleteCase(caseId: String){
        mView?.showLoading()
        addDispose(
            mModel.deleteCase(caseId, OnSuccessAndFaultObserver<String>(object :
                OnCommonLoadDataListener<String>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.deleteCaseSuccess()
                }

            }))
        )
    }

    /**
     * Identifies the file by its own id rather than the case id; success likewise ignores the
     * payload.
     */
    fun deleteCaseFile(caseFileId: String){
        mView?.showLoading()
        addDispose(
            mModel.deleteCaseFile(caseFileId, OnSuccessAndFaultObserver<Any>(object :
                OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.deleteCaseFileSuccess()
                }

            }))
        )
    }


    /**
     * Takes a party uid, not a case id, and reports success without reading the response.
     */
    fun deleteCaseParties(partyUid: String){
        mView?.showLoading()
        addDispose(
            mModel.deleteCaseParties(partyUid, OnSuccessAndFaultObserver<Any>(
                object :
                OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.deleteCasePartiesSuccess()
                }

            }
            ))
        )
    }

    /**
     * Builds a new list on every call from two parallel lists matched by index, so each title must
     * be added together with its icon.
     */
    fun getPopListData(): MutableList<BasePopEntity> {
        val mDataList = ArrayList<BasePopEntity>()
        val titleList = ArrayList<String>()
        val iconList = ArrayList<Int>()
        titleList.add(BaseApplication.getContext().getString(R.string.srls_case_delete))
        iconList.add(R.drawable.srls_icon_case_delete)
        titleList.add(BaseApplication.getContext().getString(R.string.srls_case_edit))
        iconList.add(R.drawable.srls_icon_case_edit)
        // Walks the titles by index; with the two pairs above, index 0 gives the delete entry and
        // index 1 the edit entry, so the menu order follows the order of the adds, and a title
        // without a matching icon would throw IndexOutOfBoundsException.
        for (i in 0 until titleList.size){
            val entity = BasePopEntity()
            entity.res = iconList[i]
            entity.title = titleList[i]
            mDataList.add(entity)
        }
        return mDataList
    }

}
