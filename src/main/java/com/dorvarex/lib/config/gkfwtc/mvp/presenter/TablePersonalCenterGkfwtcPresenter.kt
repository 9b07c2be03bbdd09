/*
 * Sends the personal-center screen's server requests and routes each result to the view in mView
 * or to a toast. Each public method passes a PersonalCenterModel call an observer that wraps an
 * anonymous OnLoadDataListener. Every method that calls showLoading also calls cancelLoadDialog in
 * both onSuccess and onFailure. queryUserStatus is the only method that chains another request: on
 * success it calls permissionCheck. Because mView is always called with ?., a result that arrives
 * while no view is attached is dropped. The only other state is the model field, and getH5Token
 * also writes to MMKV storage.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CheckIdentityBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkIpInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.IsCheckFriendsBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.ArrayList

class TablePersonalCenterGkfwtcPresenter :
        BaseMvpPresenter<TablePersonalCenterGkfwtcContract.TablePersonalCenterGkfwtcView>() {
    /**
     * Every request below goes through this one model, and each call reads the field at the moment
     * it runs, so replacing it affects later requests only.
     */
    var model: PersonalCenterModel = PersonalCenterModel()

    /**
     * 个人中心首页
     */
    fun homePageInfo(username:String?, rceId:String?) {
        // The view gets the bean only when the success flag is true and the model is non-null; if
        // the flag is false the result is dropped without a toast.
        model.homePageInfo(username, rceId, OnGkfwtcWithRawResponseObserver(
                object : OnLoadDataListener<BaseGkfwtcResponse<HomePageInfoBean>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                    }

                    override fun onSuccess(t: BaseGkfwtcResponse<HomePageInfoBean>?) {
                        if (t?.isSuccess()==true){
                            t.model?.let {
                                mView?.getInfoSuccess(it)
                            }
                        }
                    }

                }))
    }

    /**
     * 查询用户状态
     */
    fun queryUserStatus(type: Int) {
       // The status payload is used only as a gate: any non-null model triggers permissionCheck
       // with the same type. For example, type 2 leads to permissionCheck(2), which ends in
       // permissionCheckSuccess(result, 2).
       model.queryUserStatus(OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
           override fun onFailure(error: String?, isNetWork: Boolean) {
               MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
           }

           override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
               if (t?.isSuccess()==true ){
                  t.model?.let {
                      permissionCheck(type)
                  }
               }
           }

       }))
    }

    /**
     * 权限验证
     */
    fun permissionCheck(type: Int) {
        // The loading dialog opens before the request, and both callbacks close it before doing
        // anything else, so it cannot stay on screen after a reply.
        mView?.showLoading()
        model.permissionCheck(OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Boolean>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Boolean>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess()==true){
                    // The Boolean is forwarded only when it is non-null, so both true and false
                    // reach the view along with the caller's type, which lets one view callback
                    // tell which action asked.
                    t.model.let {
                        if (it != null) {
                            mView?.permissionCheckSuccess(it,type)
                        }
                    }
                }
            }

        }))
    }

    /**
     * 关注或取消关注
     */
    fun followSaveOrDel(followed: String?, followedGkNumber: String?, followedNickname: String?, gkNumber:String?, nickname: String?, status:Int, username:String?) {
        mView?.showLoading()
        // The status argument is sent to the server and, on success, handed back to the view
        // unchanged, so the view learns whether it followed or unfollowed.
        model.saveOrDel(followed,followedGkNumber,followedNickname,gkNumber,nickname,status,username, OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
                mView?.cancelLoadDialog()
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess()==true){
                    mView?.followSaveOrDel(status)
                    // Posts a global follow-change event with an empty payload so that other
                    // subscribers can refresh their follow state.
                    MyEventUtils.post(CommonEvent.FollowChangeEvent(""))
                }
                // The server message is shown as a toast whether or not the success flag is set.
                MyToastUtil.show(t?.message)
            }

        }))
    }

    /**
     * 查询电子名片
     * @param username 用户名
     */
    fun getCardList(username: String,viewOther: Int?=null) {
        // The model is forwarded without checking the success flag, so the view can receive null;
        // the second argument is always null on this path.
        model.electronicCardList(username,viewOther,OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<CardBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<CardBean>?) {
                mView?.getCardListSuccess(t?.model,null)
            }
        }))
    }
    private fun getListByUserName(username: String, bean: CardBean) {
        // Uses the same view callback as getCardList but puts the caller's bean first and the
        // fetched result second.
        model.getListByUserName(username, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<CardBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<CardBean>?) {
                mView?.getCardListSuccess(bean,t?.model)
            }
        }))
    }
    /**
     * @param username 用户名
     */
    fun getBillList(username: String) {
        // Like getCardList, this skips the success-flag check and passes the model through as it
        // came.
        model.invoiceTitleGetListByUserName(username, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<BillBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<BillBean>?) {
                mView?.getBillListSuccess(t?.model)
            }
        }))
    }

    /**
     * 判断是否是好友
     * @param username 用户名
     */
    fun isCheckFriends(username: String) {
        model.isCheckFriends(username, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<IsCheckFriendsBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<IsCheckFriendsBean>?) {
                // BaseRceResponse exposes isSuccess as a property, whereas BaseGkfwtcResponse is
                // checked through isSuccess() in most methods here.
                if (t?.isSuccess == true) {
                    mView?.getIsCheckFriendsSuccess(t?.model)
                }
            }
        }))
    }

    /**
     * 获取未读消息数量
     */
    fun noticenum() {
        model.noticenum(OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Int>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Int>?) {
                if (t?.isSuccess()==true){
                    t.model?.let {
                        mView?.getNoticenumSuccess(it)
                    }
                }
            }
        }))
    }

    fun getIpInfo() {
        // A failure is ignored completely, with no toast. A non-null reply stores its address
        // through GkLoginUtils.
        model.getIpInfo(OnSuccessAndFaultObserver(object :OnLoadDataListener<GkIpInfo>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
            }

            override fun onSuccess(t: GkIpInfo?) {
                t?.let {
                    GkLoginUtils.updateIpAddress(it.address)
                }
            }
        }))
    }

    fun checkIdentity(username: String) {
        model.checkIdentity(username, OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseRceResponse<CheckIdentityBean>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<CheckIdentityBean>?) {
                // On success the model goes to the view; otherwise the server message is shown as
                // a toast.
                if (t?.isSuccess==true){
                    mView?.checkIdentitySuccess(t.model!!)
                }else{
                    MyToastUtil.show(t?.message)
                }

            }
        }))
    }

    fun getH5Token() {
        mView?.showLoading()
        // This uses the plain OnSuccessAndFaultObserver, so the listener gets the bean itself
        // rather than a response wrapper.
        model.getH5Token(OnSuccessAndFaultObserver(object :OnLoadDataListener<GkfwtcLoginMallData>{
            override fun onSuccess(t: GkfwtcLoginMallData?) {
                mView?.cancelLoadDialog()
                // The token and id are saved under the gkfwtc group before h5GetTokenSuccess is
                // called, so the view can read them from MMKV in that callback.
                MmkvUtil.putString("gkfwtc","h5_token",t?.token)
                // Calling toString on a nullable value never throws: if t or its id is null, the
                // text null is stored.
                MmkvUtil.putString("gkfwtc","h5_id",t?.id.toString())
                mView?.h5GetTokenSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Unlike the other methods, a failure shows the raw error text instead of the
                // network default message.
                MyToastUtil.show(error)
            }
        }))
    }

    fun deleteCard(id: String) {
        mView?.showLoading()
        model.deleteCard(id, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                // On success the view is told first and then a fixed toast appears. On failure the
                // server message is shown, with a fixed fallback when the message is null.
                if (t?.isSuccess() == true) {
                    mView?.deleteCardSuccess()
                    MyToastUtil.show("删除成功")
                }else{
                    MyToastUtil.show(t?.message?:"删除失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        }))
    }

    fun getChangeInfo(username: String) {
        // There is no success-flag check: any non-null Int model reaches the view.
        model.getChangeInfo(username,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Int>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Int>?) {
                t?.model?.let {
                    mView?.getChangeInfoSuccess(it)
                }
            }

        }))
    }

    /**
     * The result goes to the caller's callback rather than to the view. The callback receives the
     * requested status, not a value from the server; for example, status 1 leads to call(1) after
     * a successful reply.
     */
    fun setCardStatus(id: String?, status: Int, call: (Int?) -> Unit) {
        mView?.showLoading()
        model.setCardStatus(id, status,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true){
                    call(status)
                    MyToastUtil.show("设置成功")
                }else{
                    MyToastUtil.show(t?.message?:"设置失败")
                }
            }

        }))
    }

    fun getPopShow(id: String?) {
       // Only the failure case does anything: a toast appears when the flag is not true, which
       // includes a null response. A successful reply is not reported.
       model.getPopShow(id,OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
           override fun onFailure(error: String?, isNetWork: Boolean) {
               MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
           }

           override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
               if (t?.isSuccess!=true){
                   MyToastUtil.show(t?.message)
               }
           }

       }))
    }

    fun getOrganization() {
        mView?.showLoading()
        model.getOrganization(OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<ArrayList<GkfwtcUserBean>>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<GkfwtcUserBean>>?) {
                mView?.cancelLoadDialog()
                // The organization list goes to the view only on success. Otherwise the server
                // message is shown, falling back to a fixed text.
                if (t?.isSuccess==true){
                    mView?.getOrganizationSuccess(t.model!!)
                }else{
                    MyToastUtil.show(t?.message?:"请求失败")
                }
            }

        }))
    }

    fun blacklist(blacklisted: String?) {
        mView?.showLoading()
        model.blacklist(blacklisted,OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            // The view is never notified here; both outcomes end in a toast, and each falls back
            // to its own fixed text when the server message is null.
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess==true){
                    MyToastUtil.show(t.message?:"已将其加入黑名单")
                }else{
                    MyToastUtil.show(t?.message?:"请求失败")
                }
            }

        }))
    }

}
