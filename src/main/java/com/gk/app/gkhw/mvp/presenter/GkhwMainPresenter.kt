/*
 * Loads calendar dates and meeting lists for a date string, and builds the popup menu entries for
 * the main screen. Both request methods pass the date string to GkhwMainModel along with a
 * listener wrapped in OnGkfwtcWithResponseObserver. On code 200 the returned list goes to the
 * view. Any other code shows the server message, or a string resource when there is none.
 * getPopList reads resources through the view, so a GkhwMainActivity must be attached when it is
 * called.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwListBean
import com.gk.app.gkhw.mvp.contract.GkhwMainContract
import com.gk.app.gkhw.mvp.model.GkhwMainModel
import com.gk.app.gkhw.ui.activity.GkhwMainActivity
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

/**
 * 主页面Presenter
 */
class GkhwMainPresenter:BaseMvpPresenter<GkhwMainContract.IGkhwMainView>() {
    private val mModel:GkhwMainModel
    init {
        mModel = GkhwMainModel()
    }

    /**
     * This method shows no loading indicator. A non-200 response leaves the calendar as it is. A
     * null model reaches updateCalendar as null.
     */
    fun getMeetingData(meetingData:String){
        mModel.getMeetingCalendar(meetingData, OnGkfwtcWithResponseObserver(object:OnLoadDataListener<BaseGkfwtcResponse<List<String>>>{
            override fun onSuccess(t: BaseGkfwtcResponse<List<String>>?) {
                if (t?.code == 200) {
                    mView?.updateCalendar(t.model?.toMutableList())
                } else {
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

    fun getMeetingListInfo(meetingData:String){
        mView.showLoading()
        mModel.getMeetingListInfo(meetingData,OnGkfwtcWithResponseObserver(object:OnLoadDataListener<BaseGkfwtcResponse<List<GkhwListBean>>>{
            override fun onSuccess(t: BaseGkfwtcResponse<List<GkhwListBean>>?) {
                mView.cancelLoadDialog()
                if(t?.code == 200){
                    // Every path calls updateMeetingList, so the view never keeps an earlier list.
                    // A null model, a non-200 code and a failure each pass an empty ArrayList.
                    mView?.updateMeetingList(t.model?:ArrayList())
                }else{
                    mView?.updateMeetingList(ArrayList())
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.updateMeetingList(ArrayList())
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

    fun getPopList():List<BasePopEntity>{
        val mList = arrayListOf<BasePopEntity>()
        // This cast throws a ClassCastException if the attached view is not a GkhwMainActivity.
        val str = (mView as GkhwMainActivity).resources.getStringArray(R.array.gkhw_meeting_main_pop_list)
        val ress = arrayOf(R.drawable.gkhw_list_add_meeting,R.drawable.gkhw_list_guide).toMutableList()
        var i=0
        // Pairs each title with the icon at the same index. ress holds two drawables, so a string
        // array with more than two entries would index past it. For example, a two-item array
        // builds two entries.
        while (i<=str.size-1){
            val bean = BasePopEntity()
            bean.res = ress[i]
            bean.title = str[i]
            mList.add(bean)
            i++
        }
        return mList
    }
}
