/*
 * Shows an order confirmation screen for a message template order, optionally paired with a
 * postcard template, and submits it through the presenter. The order arrives as a JSON string in
 * the launch extras and is parsed before initView runs; the flag extra then decides which prices
 * are summed, what the fee popup lists and which arguments go to postSendSms. The presenter
 * answers through getTemplateSuccess and sendSuccess. A missing or non-positive amount ends the
 * flow at once; otherwise a pay dialog opens and the screen waits for an EventBus event,
 * registered in initView and unregistered in onDestroy.
 */
package com.gk.app.gkdx.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxH5Info
import com.gk.app.gkdx.mvp.bean.GkdxOrderInfo
import com.gk.app.gkdx.mvp.bean.GkdxPayBean
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo
import com.gk.app.gkdx.mvp.bean.PostcardTemplate
import com.gk.app.gkdx.mvp.contract.SmsOrderContract
import com.gk.app.gkdx.mvp.presenter.SmsOrderPresenter
import com.gk.app.gkdx.ui.utils.skipToYunH5Type
import com.google.gson.Gson
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import java.util.ArrayList
import kotlinx.android.synthetic.main.gkdx_activity_submitorder.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmsSubmitOrderActivity : BaseMvpActivity<SmsOrderContract.ISmsOrderView, SmsOrderPresenter>(), SmsOrderContract.ISmsOrderView {
    /**
     * Only created when flag is 1, so any code touching it must stay behind that same flag check.
     */
    private lateinit var mxpAdapter: SmsOrderMxpAdapter
    var prison: GkdxPrisonInfo? = null
    var flag: Int = 0 // 1:短信模版  2:短信模版+明信片模版
    private var mOrderInfo: GkdxOrderInfo? = null

    override fun getContentLayoutId(): Int = R.layout.gkdx_activity_submitorder

    override fun createPresenter(): SmsOrderPresenter = SmsOrderPresenter()

    override fun showCommonTitleLayout() = false

    override fun getBundleExtras(extras: Bundle) {
        flag = extras.getInt("flag")
        // The nullable cast lets a missing extra leave prison null; later uses go through safe
        // calls.
        prison = extras.getSerializable("prison") as GkdxPrisonInfo?
        val orderInfoJson = extras.getString("orderInfoJson", "")
        // A missing or blank extra leaves mOrderInfo null, which initView treats as a reason to
        // close the screen.
        mOrderInfo = Gson().fromJson(orderInfoJson, GkdxOrderInfo::class.java)
    }

    override fun getTitleId() = R.string.gkdx_sms_tjdd

    override fun initView() {
        // Registration comes before the null check, so even an early finish relies on onDestroy to
        // unregister.
        MyEventUtils.register(this)
        if (null == mOrderInfo) {
            finish()
            return
        }
        window.statusBarColor = resources.getColor(R.color.common_color_2A63F2)
        close.click {
            finish()
        }
        tv_qx.click {
            finish()
        }
        when (flag) {
            1 -> {
                tv_price.text = mOrderInfo?.tprice.toString()
                // Only an exact 0.0 hides the breakdown link and tip; a null price leaves them
                // shown.
                if (mOrderInfo?.tprice == 0.0) {
                    wh.visibility = View.GONE
                    tip.visibility = View.GONE
                }
            }
            2 -> {
                // Null prices count as zero in the sum, e.g. tprice 3.0 and cprice 2.0 display
                // "5.0".
                val tprice = if (mOrderInfo?.tprice == null) 0.0 else mOrderInfo?.tprice!!
                val cprice = if (mOrderInfo?.cprice == null) 0.0 else mOrderInfo?.cprice!!
                tv_price.text = (tprice + cprice).toString()
                if (mOrderInfo?.tprice == 0.0 && mOrderInfo?.cprice == 0.0) {
                    wh.visibility = View.GONE
                    tip.visibility = View.GONE
                }
            }
        }

        wh.click {
            // csr stays empty for flag 1, which makes popFymx hide its second line.
            var tb = "";var csr = ""
            if (flag == 1) {
                tb = "短信模版：${mOrderInfo?.title}，售价${mOrderInfo?.tprice}元"
            } else if (flag == 2) {
                tb = "短信模版：${mOrderInfo?.title}，售价${mOrderInfo?.tprice}元"
                csr = "明信片模版：${mOrderInfo?.ctitle}，售价${mOrderInfo?.cprice}元"
            }
            popFymx(this@SmsSubmitOrderActivity,wh,tb,csr)
        }

        zf.click {
            // Ids missing from the order fall back to 0, while a non-numeric id makes toLong throw
            // and lands in the catch below.
            try {
                if (flag == 1) {
                    // Flag 1 sends an empty second id; flag 2 passes both the tid and the cid.
                    mPresenter.postSendSms(mOrderInfo?.familyid?.toLong() ?: 0, mOrderInfo?.prisonerid?.toLong() ?: 0, mOrderInfo?.jid?.toLong() ?: 0, 7, mOrderInfo?.tid.toString(), "")
                } else if (flag == 2) {
                    mPresenter.postSendSms(mOrderInfo?.familyid?.toLong() ?: 0, mOrderInfo?.prisonerid?.toLong() ?: 0, mOrderInfo?.jid?.toLong() ?: 0, 8, mOrderInfo?.tid ?: "", mOrderInfo?.cid ?: "")
                }
            } catch (e: Exception) {
                MyToastUtil.show("参数异常")
            }
        }
        if (flag == 1) {
            // The postcard section starts hidden in both branches; getTemplateSuccess reveals it
            // once templates arrive.
            ll_mxp.visibility = View.INVISIBLE
            tjName.text = mOrderInfo?.subjectName
            tv_gd.click {
                val bundle = Bundle()
                bundle.putSerializable("prison", prison)
                SkipRouterUtil.skip("/gkdx/mxp", bundle)
            }
            mxpAdapter = SmsOrderMxpAdapter(this)
            // Three columns, which matches the more-than-three check that shows the "more" link.
            mxp_recycle.layoutManager = GridLayoutManager(this, 3)
            mxp_recycle.adapter = mxpAdapter

            mxpAdapter.setOnItemClickListener(object : SmsOrderMxpAdapter.ItemClickListener {
                // Combines the tapped card's subject and id with this order's ids and the prisoner
                // name, then opens the page with type 2.
                override fun onClick(position: Int, cardBean: PostcardTemplate) {
                    val info = GkdxH5Info()
                    info.subjectId = cardBean.subjectId.toString()
                    info.subjectName = cardBean.subjectName
                    info.cid = cardBean.id.toString()
                    info.tid = mOrderInfo?.tid ?: ""
                    info.jid = mOrderInfo?.jid ?: ""
                    info.familyid = mOrderInfo?.familyid
                    info.prisonerid = mOrderInfo?.prisonerid
                    info.receiver = prison?.prisonername
                    skipToYunH5Type(cardBean.h5Url, 2, info)
                }
            })
        } else {
            ll_mxp.visibility = View.INVISIBLE
        }
    }

    override fun initData() {
        //获取监狱 情况对应的明信片模板列表
        if (flag == 1) {
            // Requested only for flag 1, the one case where mxpAdapter has been created, and only
            // when the prison offers postcards.
            if (prison?.hasPostCard == true && mOrderInfo != null) {
                mPresenter.getRecommendedPostcardTemplates(mOrderInfo?.jid ?: "", mOrderInfo?.subjectId ?: "")
            }
        }
    }

    override fun getTemplateSuccess(list: ArrayList<PostcardTemplate>) {
        // An empty list leaves the section hidden.
        if (list.size > 0) {
            ll_mxp.visibility = View.VISIBLE
            mxpAdapter.fillList(list)
            // Five templates show the "more" link and arrow; three or fewer hide them.
            if (list.size > 3) {
                tv_gd.visibility = View.VISIBLE
                mxp_right.visibility = View.VISIBLE
            } else {
                tv_gd.visibility = View.GONE
                mxp_right.visibility = View.GONE
            }
        }
    }

    override fun sendSuccess(payBean: GkdxPayBean) {
        // Nothing to pay: the posted "smsCustom" event closes this screen through onEvent as well
        // as any other subscriber filtering on that tag.
        if (payBean.amount == null || payBean.amount!! <= 0) {
            MyToastUtil.show("发送成功")
            MyEventUtils.post(CommonEvent.finishActivityEvent("smsCustom"))
            finish()
        } else {
            var dialog = GkPayDialog.get()
            // The "gkdx_custom_send" tag is the one the PaySuccessEvent handler below waits for
            // before finishing.
            dialog.showCommonDialog(this@SmsSubmitOrderActivity, "gkdx_custom_send", payBean.businessType, payBean.businessId, payBean.amount!!, payBean.remark)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.finishActivityEvent) {
        // Other tags are ignored so unrelated screens' events don't close this one.
        if ("smsCustom" == eventBus.tag) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        if ("gkdx_custom_send" == eventBus.tag) {
            finish()
        }
    }

    override fun onDestroy() {
        MyEventUtils.unregister(this)
        // Released before super.onDestroy so presenter work is dropped while the activity still
        // exists.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    /**
     * Shows a popup below the anchor view with one or two fee lines; an empty second string hides
     * the second line.
     */
    fun popFymx(context: Context, view: View, content: String, content1: String) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.gkdx_order_pop, null, false)
        var c = contentView.findViewById<TextView>(R.id.content)
        var c1 = contentView.findViewById<TextView>(R.id.content1)
        c.text = content
        if (content1 == "") {
            c1.visibility = View.GONE
        } else {
            c1.text = content1
            c1.visibility = View.VISIBLE
        }
        var popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAsDropDown(view)
    }
}
