/*
 * Searches a project's contacts by keyword and hands the view a list of GktyContactBean built from
 * the reply. search builds a parameter map and passes it to the model with an
 * OnSuccessAndFaultObserver, which it registers through addDispose. On success each returned entry
 * is copied into a bean. A null reply or empty data gives the view an empty list, and a failure
 * only shows a toast.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.bean.GktyContactBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsResult
import com.gk.app.gkty.mvp.contract.GktyContactSearchContract
import com.gk.app.gkty.mvp.model.GktyContactSearchModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * 搜索联系人
 */
class GktyContactSearchPresenter :
    BaseLifecycleMvpPresenter<GktyContactSearchContract.IContactSearchView>() {

    private val mModel = GktyContactSearchModel()
    /**
     * Sent as "size" together with "from" = 1, so each search asks for the same single window of
     * at most 100 entries and never pages further.
     */
    private val mPageSize = 100

    /**
     *搜索
     */
    fun search(projectUid: String, keyWord: String, userType: Int) {
        val mParamsMap: HashMap<String, Any> = HashMap()
        mParamsMap.clear()
        mParamsMap["projectUid"] = projectUid
        // "status" is always sent as 1, whatever the caller passes.
        mParamsMap["status"] = 1
        // A userType of 0 means no type filter, so the key is left out; for example, userType 2
        // sends "userType" = 2, and userType 0 sends no such key.
        if (0 != userType) mParamsMap["userType"] = userType
        mParamsMap["keyword"] = keyWord
        mParamsMap["from"] = 1
        mParamsMap["size"] = mPageSize
        // addDispose registers the subscription with the base lifecycle presenter instead of
        // leaving it unowned.
        addDispose(mModel.search(
            mParamsMap,
            OnSuccessAndFaultObserver(object : OnLoadDataListener<GktyChoiceUserDetailsResult> {
                override fun onSuccess(t: GktyChoiceUserDetailsResult?) {
                    // A null reply and a null or empty data list both fall to the else branch, so
                    // the view is still told to show an empty result.
                    if (t != null && !t.data.isNullOrEmpty()) {
                        val list = ArrayList<GktyContactBean>()
                        t.data?.forEach {
                            // Every bean takes uid, name, portraitUrl and position from the entry,
                            // and its last argument is fixed to false.
                            list.add(
                                GktyContactBean(
                                    it.uid,
                                    it.name,
                                    it.portraitUrl,
                                    it.position,
                                    false
                                )
                            )
                        }
                        mView?.setResult(list)
                    } else {
                        mView?.setResult(ArrayList())
                    }
                }

                // The view gets no setResult call here, so whatever it showed before stays on
                // screen and only the toast reports the error.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        )
        )
    }
}
