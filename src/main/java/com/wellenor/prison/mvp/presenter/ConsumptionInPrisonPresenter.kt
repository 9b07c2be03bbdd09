/*
 * Loads a prisoner's consumption records one page at a time, using the prisoner id stored in MMKV,
 * which falls back to 0 when absent. Page 1 replaces the view's data through setData, and later
 * pages append through addData.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.ConsumptionInPrisonInfo
import com.wellenor.prison.mvp.contract.NewsView
import com.wellenor.prison.ui.activity.ConsumptionInPrisonActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class ConsumptionInPrisonPresenter @Inject constructor() :BasePresenter()  {
    fun init() {
        getConsumptionData(1)
    }
    fun getConsumptionData(page: Int){
        val prId = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0L)
        userModel.getPrisonerConsume(prId,page)
            .bindToLifecycle(mView as ConsumptionInPrisonActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response with null data changes no list but still clears both indicators
                // below.
                if(it.data != null){
                    if(page == 1){
                        mView.setData(it.data as ConsumptionInPrisonInfo)
                    }else{
                        (mView as NewsView).addData(it.data as ConsumptionInPrisonInfo)
                    }
                }
                (mView as NewsView).hideLoadMore()
                (mView as NewsView).hideRefresh()
            },{
                // Both indicators are hidden on error as well, so a failed refresh or load-more
                // never leaves a spinner showing.
                showNetError(it)
                (mView as NewsView).hideLoadMore()
                (mView as NewsView).hideRefresh()
            })
    }
}
