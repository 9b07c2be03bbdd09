/*
 * Drives the project member screen. It fetches members in pages of 10, filtered by keyword, and it
 * changes a member's user type, removes a member, or adds members by their uids. Each request
 * shows the loading dialog and is registered with addDispose. On return it closes the dialog, then
 * either calls the matching view method or toasts the server message or network error. Only
 * getMemberList keeps state, the from page counter.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.gk.app.xmgl.mvp.contract.XmglProjectMemberContract
import com.gk.app.xmgl.mvp.model.XmglProjectMemberModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglProjectMemberPresenter : BaseLifecycleMvpPresenter<XmglProjectMemberContract.IXmglProjectMemberView>() {
    var mModel : XmglProjectMemberModel = XmglProjectMemberModel()
    /**
     * Page the next non-refresh load will request; after a successful refresh it is 2, and each
     * successful load-more raises it by one.
     */
    var from:Int = 1
    fun getMemberList(refresh: Boolean, projectUid: String?, keyword: String?) {
        mView.showLoading()
        // A refresh always asks for page 1 and other loads ask for from, so a failed load-more
        // leaves from unchanged and a retry repeats the same page.
        addDispose(mModel.getMemberList(projectUid,keyword,if (refresh) 1 else from,10,null,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetMemberListBean>?> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                // The same refresh flag the caller passed is handed back, on failure as well as
                // success.
                mView.hideRefresh(refresh)
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<GetMemberListBean>?) {
                mView.cancelLoadDialog()
                mView.hideRefresh(refresh)
                if(t?.isSuccess == true){
                    if(refresh){
                        // Reset before the increment so that a refresh ends with from = 2, ready
                        // for the second page.
                        from = 1
                    }
                    from++
                    mView.getMemberListSuccess(refresh,t.model)
                }else{
                    // A non-success response leaves from and the shown list untouched; only the
                    // message appears.
                    MyToastUtil.show(t?.message)
                }
            }
        }))
        )
    }

    fun setUserType(projectUid: String?, userUid: String?, position: Int, userType: Int) {
        mView.showLoading()
        addDispose(mModel.setUserType(projectUid,userUid,userType,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>?>{
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseRceResponse<Any>?) {
                    mView.cancelLoadDialog()
                    if(t?.isSuccess == true){
                        // The caller's position and userType are passed back unchanged, and only
                        // after the server has accepted the change.
                        mView.setUserTypeSuccess(position,userType)
                        MyToastUtil.show("更换成功")
                    }else{
                        MyToastUtil.show(t?.message)
                    }
                }
            })))
    }

    fun deleteUser(projectUid: String?, userUid: String?, position: Int) {
        mView.showLoading()
        addDispose(mModel.deleteUser(projectUid,userUid,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>?>{
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseRceResponse<Any>?) {
                    mView.cancelLoadDialog()
                    if(t?.isSuccess == true){
                        // The view's deleteUser receives the caller's position only after the
                        // server confirms the removal.
                        mView.deleteUser(position)
                        MyToastUtil.show("删除成功")
                    }else{
                        MyToastUtil.show(t?.message)
                    }
                }
            })))
    }

    fun addUser(projectUid: String?, rceUids: List<String>) {
        mView.showLoading()
        addDispose(mModel.addUser(projectUid,rceUids,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>?>{

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseRceResponse<Any>?) {
                    mView.cancelLoadDialog()
                    if(t?.isSuccess == true){
                        // No member data is passed back; the view is only told that adding
                        // succeeded.
                        mView.addUserSuccess();
                        MyToastUtil.show("添加成功")
                    }else{
                        MyToastUtil.show(t?.message)
                    }
                }
            })))
    }

}
