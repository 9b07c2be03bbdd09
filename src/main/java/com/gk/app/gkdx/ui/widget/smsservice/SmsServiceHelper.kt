/*
 * Handles opening a monthly SMS service. It fetches the service info for a prisoner and shows a
 * bottom sheet with the price and an agreement checkbox. Paying sends an open request, which
 * either hands off to the pay dialog or reports an immediate success. Both requests share one
 * CompositeDisposable and one lazily created loading dialog. mBottomDialog, set when the sheet is
 * shown, is the dialog closed once opening succeeds. The expected order is getSmsServiceInfo, then
 * showOpenServiceDialog, then serviceOpen on the pay tap.
 */
package com.gk.app.gkdx.ui.widget.smsservice

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkdx.R
import com.gk.app.gkdx.event.OpenSuccessEvent
import com.gk.app.gkdx.mvp.api.SmsApi
import com.gk.app.gkdx.mvp.bean.GkdxPayBean
import com.gk.app.gkdx.mvp.bean.GkdxServiceOpenInfo
import com.gk.app.gkdx.mvp.bean.MonthlyServiceInfo
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.ktext.click

import io.reactivex.disposables.CompositeDisposable

class SmsServiceHelper {
    /**
     * Created on first request; release() clears it rather than disposing it, so later requests
     * can still add to it.
     */
    private var mDisposables: CompositeDisposable? = null
    /**
     * Built once, with the Activity passed on the first call, and reused by every later request
     * even if a different Activity is passed.
     */
    private var loadingDialog: Dialog? = null
    private var mBottomDialog: Dialog? = null

    /**
     * Cancels any pending requests so their callbacks no longer run.
     */
    fun release() {
        mDisposables?.clear()
    }

    /**
     * familyId is not sent in this request; it is only copied into the bean that is later used to
     * open the service.
     */
    fun getSmsServiceInfo(activity: Activity, familyId: Long, prisonerId: Long) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(activity, "请稍候...")
        }
        val observable = RetrofitServiceManager.getInstance()
            .creat(SmsApi::class.java)
            .getMonthlyServiceInfo(prisonerId)
        loadingDialog?.show()
        mDisposables?.add(
            RetrofitServiceManager.getInstance().toSubscribeWith(
                observable,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<MonthlyServiceInfo>() {
                    override fun onSuccess(t: MonthlyServiceInfo?, msg: String?) {
                        loadingDialog?.dismiss()
                        // A null body is treated as a data error, and no sheet is shown.
                        if (t != null) {
                            GkdxServiceOpenInfo().run {
                                this.familyId = familyId.toString()
                                prisonerName = t.prisonerName
                                charge = t.charge
                                this.prisonerId = t.prisonerId
                                termsService = t.termsService
                                showOpenServiceDialog(activity, this)
                            }
                        } else {
                            MyToastUtil.show("数据异常")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        loadingDialog?.dismiss()
                        // A network failure shows a fixed retry message; otherwise the server's
                        // error text is shown, with a generic fallback when it is null.
                        if (isNetWork) {
                            MyToastUtil.show("网络异常，请重试")
                        } else {
                            MyToastUtil.show(error ?: "数据异常")
                        }
                    }

                })
            )
        )
    }

    /**
     * Can also be called directly with a prepared bean. Each call inflates a new view and replaces
     * mBottomDialog with the new sheet.
     */
    fun showOpenServiceDialog(activity: Activity, bean: GkdxServiceOpenInfo) {
        val view = LayoutInflater.from(activity).inflate(R.layout.gkdx_dialog_service_open, null)
        view.findViewById<TextView>(R.id.tv_open_name).apply {
            this.text = "服务对象：" + bean.prisonerName
        }
        view.findViewById<TextView>(R.id.tv_open_month).apply {
            this.text = bean.charge.toString() + "元/月"
        }
        view.findViewById<TextView>(R.id.tv_open_pay).apply {
            this.text = "立即支付" + bean.charge + "元"
        }
        // The agreement starts accepted, and each tap toggles it. The pay button checks the
        // current selection state at click time.
        var isSele: ImageView = view.findViewById(R.id.iv_open_protocol)
        isSele.run {
            isSelected = true
            this.click {
                isSelected = !isSelected
            }
        }
        view.findViewById<TextView>(R.id.tv_open_pay).click {
            if (isSele.isSelected) {
                // mBottomDialog is read when the button is tapped, after showBottomDialog below
                // has assigned it, so the sheet passed in is the one being shown.
                serviceOpen(activity, mBottomDialog, bean)
            } else {
                MyToastUtil.show("您未同意服务协议")
            }
        }
        view.findViewById<View>(R.id.tv_open_protocol).click {
            SkipRouterUtil.skipGreen("/mine/web/main", Bundle().apply {
                putString("web_url", bean.termsService)
                putString("web_title", "亲情短信服务协议")
            })
        }
        mBottomDialog = showBottomDialog(view, activity)
    }

    /**
     * dialog is the sheet to close on success. On failure it stays open, so the user can tap pay
     * again.
     */
    private fun serviceOpen(activity: Activity, dialog: Dialog?, bean: GkdxServiceOpenInfo) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(activity, "请稍候...")
        }
        val observable = RetrofitServiceManager.getInstance()
            .creat(SmsApi::class.java)
            .getSmsOpenMonthlyService(bean.familyId, bean.prisonerId)
        loadingDialog?.show()
        mDisposables?.add(
            RetrofitServiceManager.getInstance().toSubscribeWith(
                observable,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<GkdxPayBean>() {
                    override fun onSuccess(payBean: GkdxPayBean?, msg: String?) {
                        dialog?.dismiss()
                        loadingDialog?.dismiss()
                        if (payBean != null) {
                            val amount = payBean.amount
                            // A null, zero or negative amount means nothing is due. For example,
                            // amount 0 skips payment, posts the success event and shows a toast. A
                            // positive amount opens the pay dialog, tagged "gkdx_service_open",
                            // with the business type, id and remark.
                            if (amount != null && amount > 0) {
                                GkPayDialog.get().showCommonDialog(
                                    activity, "gkdx_service_open", payBean.businessType,
                                    payBean.businessId, amount, payBean.remark
                                )
                            } else {
                                // Tells other screens that the service was opened without a
                                // payment step.
                                MyEventUtils.post(OpenSuccessEvent("tag", true))
                                MyToastUtil.show(msg ?: "开通成功")
                            }
                        } else {
                            MyToastUtil.show("数据异常")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        loadingDialog?.dismiss()
                        if (isNetWork) {
                            MyToastUtil.show("网络异常，请重试")
                        } else {
                            MyToastUtil.show(error ?: "数据异常")
                        }
                    }

                })
            )
        )
    }

}
