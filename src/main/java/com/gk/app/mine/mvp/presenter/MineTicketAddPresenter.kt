/*
 * Validates and submits a company's ticket details (company name, tax number, email, bank fields,
 * address, phone) through IMineTicketModel. The view calls check first, then save to create a
 * record or update to change one. Both requests show the loading dialog first and close it on
 * every outcome. A rejected reply shows the server message, and a network failure shows the
 * standard message.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineTicketAddContract
import com.gk.app.mine.mvp.model.IMineTicketModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineTicketAddPresenter : BaseLifecycleMvpPresenter<MineTicketAddContract.IMineTicketAddView>() {
    /**
     * Created together with the presenter and reused for every save and update call.
     */
    private val mModel: IMineTicketModel = IMineTicketModel()

    /**
     * Checks company name, then tax number, then email, and stops at the first empty one with its
     * own prompt, so only one message appears. Bank account, bank name and company address are
     * accepted but not inspected. Text made only of spaces is not empty, so it passes.
     */
    fun check(
        companyName: String,
        email: String, taxNumber: String, bankAccount: String,
        bankName: String, companyAddress: String
    ): Boolean {
        if (companyName.isEmpty()) {
            MyToastUtil.show("请输入公司名称")
            return false
        }
        if (taxNumber.isEmpty()) {
            MyToastUtil.show("请输入税号")
            return false
        }
        if (email.isEmpty()) {
            MyToastUtil.show("请输入电子邮箱")
            return false
        }
        return true
    }

    fun save(
        companyName: String, email: String,
        taxNumber: String, bankAccount: String, bankName: String,
        companyAddress: String, phone: String
    ) {
        mView?.showLoading()
        // The subscription returned by the model is handed to addDispose rather than kept by this
        // presenter.
        addDispose(
            mModel.save(
                companyName,
                email,
                taxNumber,
                bankAccount,
                bankName,
                companyAddress,
                phone,
                OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>(object :
                    OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        // A null response counts as a rejection, and a missing server message
                        // falls back to a fixed save-failed text.
                        if (t?.isSuccess == true) {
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
            )
        )
    }

    fun update(
        companyName: String, email: String,
        taxNumber: String, bankAccount: String, bankName: String,
        companyAddress: String, id: String, phone: String
    ) {
        mView?.showLoading()
        // Same flow as save with the record id added. Success also reports through saveSuc, so the
        // view cannot tell a create from an update by the callback.
        addDispose(
            mModel.update(
                companyName,
                email,
                taxNumber,
                bankAccount,
                bankName,
                companyAddress,
                id,
                phone,
                OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>(object :
                    OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.isSuccess == true) {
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
            )
        )
    }
}
