/*
 * Loads the consul prison list for the stored family and switches that family's consul prison,
 * reporting results to SelectPrisonActivity. Both requests take the family id from the stored user
 * info, bind to the activity's lifecycle and deliver on the main thread. Only a response code of
 * 200 counts as success; any other code shows the server message or a fallback string.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.DiplomatsPrisonInfo
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.SelectPrisonActivity
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class SelectPrisonPresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {


    //  获取领事信息
    fun getDiplomatsList() {
        // A null at any step of the chain (no stored user, no family, no id) gives null, which
        // becomes 0 on the next line, so the request is still sent.
        var familyId = userModel.getUserInfoFromSp()?.families?.id?.toInt()?.toLong()
        if(familyId == null) familyId = 0
        var observable = userModel.getDiplomatsList(familyId)
        // The cast means this presenter works only when its view is a SelectPrisonActivity; the
        // lifecycle binding stops delivery once that activity ends.
        observable
                .bindToLifecycle(mView as SelectPrisonActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<List<DiplomatsPrisonInfo>>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<List<DiplomatsPrisonInfo>>?) {
                        if (t!=null && t.code == 200L){
                            // A 200 response with null data updates nothing and shows no message.
                            t.data?.let {
                                (mView as SelectPrisonActivity).setData(it)
                            }
                        }else{
                            mView.showMessage(t?.msg?:context.getString(R.string.get_data_failure))
                        }
                    }
                })
    }

    //  切换领事监狱
    fun switchDiplomatsJail(jailId : Long){  //监狱ID
        // The id falls back to 0 in the same way as in getDiplomatsList.
        var realId = userModel.getUserInfoFromSp()?.families?.id?.toInt()?.toLong()
        if(realId == null) realId = 0
        var observable = userModel.switchDiplomatsJail(realId,jailId)
        observable
                .bindToLifecycle(mView as SelectPrisonActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<Any>?) {
                        if(t?.code == 200L){
                            // Other subscribers are told through the event bus that the prison
                            // changed, with an empty payload, before the screen closes.
                            MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
                            mView.close()
                        }else{
                            mView.showMessage(t?.msg?:context.getString(R.string.get_data_failure))
                        }
                    }
                })
    }

}
