/*
 * Presenter for the business card screen: it checks card fields locally, loads, saves and updates
 * the card, and reads and writes privacy settings, all through one MineMyInformationModel. Each
 * request gets an OnGkfwtcWithRawResponseObserver and is passed to addDispose, so the lifecycle
 * base presenter holds the subscription. Results come back as listener callbacks that call into
 * the view. The card requests show a loading dialog and cancel it on both success and failure,
 * while the privacy requests show none. save and update send the bean as given, so check runs as a
 * separate step.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineBusinessCardData
import com.gk.app.mine.mvp.contract.MineMyInformationContract
import com.gk.app.mine.mvp.model.MineMyInformationModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 我的名片信息相关
 */
class MineMyInformationPresenter : BaseLifecycleMvpPresenter<MineMyInformationContract.IMineMyInformationView>() {
    /**
     * One model instance serves every request this presenter makes.
     */
    private val mModel: MineMyInformationModel = MineMyInformationModel()

    /**
     * Tests the required fields in a fixed order: realName, jobName, companyName, phoneNumber,
     * email, companyAddress. It stops at the first null or empty one, toasts that field's message
     * and returns false, and returns true only when all six hold text. Example: with realName set
     * and jobName "", the job title toast appears and companyName is never checked. Only emptiness
     * is tested, so a single space passes.
     */
    fun check(cardBean: MineBusinessCardData): Boolean {
        if (cardBean.realName.isNullOrEmpty()) {
            MyToastUtil.show("姓名不能为空")
            return false
        }
        if (cardBean.jobName.isNullOrEmpty()) {
            MyToastUtil.show("职位名称不能为空")
            return false
        }
        if (cardBean.companyName.isNullOrEmpty()) {
            MyToastUtil.show("单位名称不能为空")
            return false
        }
        if (cardBean.phoneNumber.isNullOrEmpty()) {
            MyToastUtil.show("电话不能为空")
            return false
        }
        if (cardBean.email.isNullOrEmpty()) {
            MyToastUtil.show("邮箱不能为空")
            return false
        }
        if (cardBean.companyAddress.isNullOrEmpty()) {
            MyToastUtil.show("地址不能为空")
            return false
        }
        return true
    }

    fun getBusinessCard() {
        mView?.showLoading()
        addDispose(
                mModel.getUserBusinessCard(
                        OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<MineBusinessCardData>> {
                            override fun onSuccess(t: BaseGkfwtcResponse<MineBusinessCardData>) {
                                mView?.cancelLoadDialog()
                                // A response delivered through onSuccess can still carry a failing
                                // business code, and only 200 passes the model to
                                // handleSetWorkRange. Any other code shows the server message, or
                                // the fallback text when that message is null.
                                if (t.code == 200) {
                                    mView?.handleSetWorkRange(t.model)
                                } else {
                                    mView?.showToastMsg(t.message ?: "操作失败，请重试")
                                }
                            }

                            override fun onFailure(error: String?, isNetWork: Boolean) {
                                mView?.cancelLoadDialog()
                                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                            }
                        })
                )
        )
    }

    /**
     * Builds the request from the bean, sending 0 for each null flag, for example a null
     * hideFansNum goes out as 0. The caller's hideElectronicCard is always used in place of any
     * value on the bean, and bean.id is passed unchanged.
     */
    fun settings(bean: PrivacyDetailBean, hideElectronicCard: Int) {
        addDispose(
                mModel.settings(bean.id, bean.allowSearchByGkNumber ?: 0, bean.allowSearchByPhone ?: 0, bean.hidePaperCard
                        ?: 0, hideElectronicCard, bean.hideFansNum ?: 0, bean.hideFollowNum ?: 0, bean.hideCollectNum
                        ?: 0, bean.hideLikeNum ?: 0,

                        OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<UserPrivacySettingsDetailBean?>> {
                            override fun onFailure(error: String?, isNetWork: Boolean) {
                                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                            }

                            override fun onSuccess(t: BaseGkfwtcResponse<UserPrivacySettingsDetailBean?>?) {
                                // The view is notified only when both the response and its model
                                // are non-null. Otherwise the call ends silently with no toast.
                                t?.model?.let {
                                    mView?.settingsSuccess(it)
                                }
                            }
                        })
                )
        )
    }

    /**
     * Success here is judged by isSuccess, not by code 200. A non-success result is dropped
     * without feedback, and a null model can still reach getPrivacyDetailSuccess.
     */
    fun getPrivacyDetail(username: String) {
        addDispose(
                mModel.getPrivacyDetail(username, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<PrivacyDetailBean?>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: BaseGkfwtcResponse<PrivacyDetailBean?>?) {
                        if (t?.isSuccess == true) {
                            view.getPrivacyDetailSuccess(t.model)
                        }
                    }
                })))
    }

    fun save(bean: MineBusinessCardData) {
        mView?.showLoading()
        addDispose(
                mModel.save(bean, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any?>?) {
                mView?.cancelLoadDialog()
                // This also catches a null response, since t?.code is then null and not 200. In
                // the else branch t is therefore known to be non-null, which lets t.message be
                // read directly.
                if (t?.code != 200) {
                    MyToastUtil.show(t?.message ?: "保存失败")
                } else {
                    // The server's success message is shown only when present, and saveSuc runs
                    // either way.
                    if (t.message != null) {
                        mView?.showToastMsg(t.message)
                    }
                    mView?.saveSuc()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * Mirrors save step for step but calls mModel.update. It reports through the same saveSuc, so
     * the view gets the same callback from both operations.
     */
    fun update(bean: MineBusinessCardData) {
        mView?.showLoading()
        addDispose(
                mModel.update(bean, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any?>?) {
                mView?.cancelLoadDialog()
                if (t?.code != 200) {
                    MyToastUtil.show(t?.message ?: "保存失败")
                } else {
                    if (t.message != null) {
                        mView?.showToastMsg(t.message)
                    }
                    mView?.saveSuc()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }
}
