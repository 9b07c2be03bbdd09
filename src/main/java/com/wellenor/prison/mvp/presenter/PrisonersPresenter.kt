/*
 * Builds the selectable list of the user's prisoners, first from locally cached registrations and
 * then from a fresh login-response fetch. init reads the saved user, token and phone, and only
 * when a token exists does it parse the cache and call getAll. getAll keeps registrations whose
 * status is "PASSED", stores them as JSON under "prisoner_info" and parses them. parsePrisoners
 * fetches each prisoner's detail, flags the one matching the stored "prisoner_id", and hands the
 * list to the view on the main thread.
 */
package com.wellenor.prison.mvp.presenter

import com.blankj.utilcode.util.GsonUtils
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.Registration
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.extension.logD
import com.wellenor.prison.ui.activity.PrisonersActivity
import com.wellenor.prison.ui.fragment.SelectPrisonerFragment
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import javax.inject.Inject

class PrisonersPresenter @Inject constructor() : BasePresenter() {
    /**
     * Cached registrations, shown at once before the network refresh arrives.
     */
    private var registrations: List<Registration>? = null
    var phone:String=""
    var token: String? = null
    lateinit var userInfo: LoginResponse
    fun init() {
        userInfo = userModel.getUserInfoFromSp()!!
        token = userInfo.token
        phone=TokenUtil.getPhone()

        // Without a token nothing is loaded and the view receives no list.
        if (token != null) {
            registrations = appModel.getPrisonerInfoFromSp()
            if (registrations != null) {
                // The cached list is delivered first, and getAll can then deliver a second,
                // fresher one.
                parsePrisoners(registrations!!)
            }
            getAll()
        }
    }

    private fun parsePrisoners(registrations: List<Registration>) {

        // flatMap runs the detail requests without preserving order, so list order may differ from
        // registration order.
        Observable.fromIterable(registrations)
            .flatMap {
                userModel.getPrisonerDetail(it.prisonerId!!)
                    .map { prisonerUserInfoBaseResponse ->
                        val name = prisonerUserInfoBaseResponse?.data?.prisoners?.name
                        // Holds the prisoner id chosen through putPrisonerId, or 0 if none is
                        // stored. A stored 42 flags the item with prisonerId 42.
                        val id = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0L)
                        var flag = false
                        if (it.prisonerId == id) {
                            flag = true
                        }
                        NormalListItem(name,flag,1,it.prisonerId,it.jailId)
                    }
            }
            .collect({ ArrayList<NormalListItem>() }, { t1, u ->
                if (u != null) {
                    // collect emits one list only after every detail request completes.
                    t1.add(u)
                }
                u.toString().logD(this@PrisonersPresenter)
            })

            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Delivered on the main thread because the view updates UI.
                mView.setData(it)
                it.forEach{
                    it.toString().logD(this@PrisonersPresenter)
                }
            },{
                // A single failed detail request ends the whole stream, so no partial list is
                // shown.
                showNetError(it)
            })

    }


    fun getAll() {
        var compose: Observable<BaseResponse<LoginResponse>>
        // Ties the request to the lifecycle of the view, which must be either
        // SelectPrisonerFragment or PrisonersActivity.
        if(mView is SelectPrisonerFragment){
            compose = userModel.getLoginResponse(phone).bindToLifecycle(mView as SelectPrisonerFragment)
        }else {
            compose = userModel.getLoginResponse(phone).bindToLifecycle(mView as PrisonersActivity)
    }

        compose.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<LoginResponse>>(context,appModel,loginModel,mView){
                override fun success(it: BaseResponse<LoginResponse>?) {
                    // Only code 200 with non-null data is used, and anything else changes nothing
                    // here.
                    if(200L==it?.code){
                        if(it?.data!=null){
                            val allList = it.data?.registrations?.filter{
                                "PASSED"==it.status
                            }

                            // A null or empty filtered list leaves both the stored JSON and the
                            // displayed list untouched.
                            if(!allList.isNullOrEmpty()){
                                MmkvUtil.putString("gkfwtc_prison","prisoner_info", GsonUtils.toJson(allList))
                                parsePrisoners(allList)
                            }
                        }
                    }
                }

            })

    }

    /**
     * Stores the selected prisoner so the next parsePrisoners run flags that item.
     */
    fun putPrisonerId(prisonerId:Long){
        MmkvUtil.putLong("gkfwtc_prison","prisoner_id",prisonerId)
    }
}
