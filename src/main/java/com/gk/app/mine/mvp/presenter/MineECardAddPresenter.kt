/*
 * Presenters for the add/edit screen of an electronic business card, which validates input, saves
 * or updates a card and loads dictionary items. Each request first shows loading, then sends the
 * model call with an observer, and passes the result of that call to addDispose. Both callbacks
 * close the loading dialog before doing anything else. A response counts as successful only when
 * its code is 200. Any other response shows a toast with the server message, or a fixed fallback
 * text when that message is null.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.DictItemBean
import com.gk.app.mine.mvp.contract.MineECardAddContract
import com.gk.app.mine.mvp.model.IMineECardModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineECardAddPresenter : BaseLifecycleMvpPresenter<MineECardAddContract.IMineECardAddView>() {
    private val mModel = IMineECardModel()

    /**
     * Returns false and shows a toast only when phone is null or empty, so both null and "" give
     * false. Every other combination of arguments returns true.
     */
    fun check(companyName: String?, companyNameType: String?, name: String?, job: String?, jobType: String?, phone: String?, email: String?, companyAddress: String?, companyAddressType: String?): Boolean {
        if (phone.isNullOrEmpty()) {
            MyToastUtil.show("电话号码不能为空")
            return false
        }
        return true
    }

    /**
     * Sends the nine card fields to mModel.save in the same order as the parameter list. Callers
     * should run check first, because save itself validates nothing.
     */
    fun save(companyName: String, companyNameType: String, name: String, job: String, jobType: String, phone: String, email: String, companyAddress: String, companyAddressType: String) {
        mView?.showLoading()
        addDispose(mModel.save(companyName, companyNameType, name, job, jobType, phone, email, companyAddress, companyAddressType,
            // 添加电子名片
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    // If t is null, t?.code is null and not 200, so a null response takes the
                    // toast branch with "保存失败".
                    if (t?.code == 200) {
                        mView?.saveSuc()
                    } else {
                        MyToastUtil.show(t?.message ?: "保存失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * Works like save, but it also sends id so the model changes an existing card. On code 200 it
     * calls the same saveSuc, so the view reacts to an update in the same way as to a new card.
     */
    fun update(companyName: String, companyNameType: String, name: String, job: String, jobType: String, phone: String, email: String, companyAddress: String, companyAddressType: String, id: String) {
        mView?.showLoading()
        addDispose(mModel.update(companyName, companyNameType, name, job, jobType, phone, email, companyAddress, companyAddressType, id,
            // 修改电子名片
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t?.code == 200) {
                        mView?.saveSuc()
                    } else {
                        MyToastUtil.show(t?.message ?: "保存失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * dictCode and isInit are not used by the request callback except to hand them back to
     * setDict. This lets one view tell which dictionary a reply belongs to, and whether it arrived
     * during setup.
     */
    fun getDictItem(dictCode: String, isInit: Boolean) {
        mView?.showLoading()
        addDispose(mModel.getDict(dictCode,
            // 获取字典项
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<MutableList<DictItemBean>>> {
                override fun onSuccess(t: BaseGkfwtcResponse<MutableList<DictItemBean>>?) {
                    mView?.cancelLoadDialog()
                    if (t?.code == 200) {
                        // At this point t cannot be null, because the code == 200 check on the
                        // line above passed. This is why model can be read without a safe call.
                        val bean = t.model
                        // If the model list is null or empty, only a toast is shown and setDict is
                        // never called. The view keeps whatever it had before.
                        if (bean.isNullOrEmpty()) {
                            MyToastUtil.show("数据字典为空")
                        } else {
                            mView?.setDict(bean, dictCode, isInit)
                        }
                    } else {
                        MyToastUtil.show(t?.message ?: "数据获取失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }
}
