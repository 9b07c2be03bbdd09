/*
 * Loads a paged detail list and lets DetailModel turn each response into list entries. It then
 * tells the view to replace or extend its list, depending on the page. The refresh and load-more
 * indicators are hidden after every response, whether it succeeds or fails.
 */
package com.gk.app.collaborate.mvp.presenter

import com.gk.app.collaborate.bean.DetailsList
import com.gk.app.collaborate.mvp.contract.DetailContract
import com.gk.app.collaborate.mvp.model.DetailModel
import com.gk.app.collaborate.utils.handleCollaborateErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class DetailPresenter : BaseMvpPresenter<DetailContract.View>(){

    var mModel: DetailModel = DetailModel()
    //数据
    fun getDetailList(page:Int,size:Int){
        // The first argument is always an empty string. Page and size go to the model as text, so
        // page 2 and size 20 become "2" and "20".
        mModel.getDetailList("",page.toString(),size.toString(),OnGkfwtcWithResponseObserver(object : OnLoadDataListener<DetailsList> {
            override fun onSuccess(t: DetailsList) {
                //组成 数据
                if(page == 0 ){
                    mView?.setDetails(mModel.getDetailMultiItemEntity(t))
                }else{
                    mView?.addDetails(mModel.getDetailMultiItemEntity(t))
                }
                mView?.hideRefresh()
                mView?.hideLoadMore()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                // Both indicators are hidden here too, so a failed refresh or load-more does not
                // keep spinning.
                handleCollaborateErrorMsg(error)
                mView?.hideRefresh()
                mView?.hideLoadMore()
            }

        }))
    }
}
