/*
 * Collects an attendee's details for a meeting sign-up, shows the meeting summary the presenter
 * loads, and submits the form through the presenter. Bundle extras go to the presenter first,
 * initView wires the controls, and initData asks the presenter to load, which reports back through
 * loadDataResult, loadDataError or getInfoDataSuccess. The presenter holds the shared state this
 * screen reads and updates: meetingBean, sex, payWay and conventionId. submitPreCheck validates
 * the fields into a map and calls signUp with mode 0 or 1. submitSuccess opens a payment dialog,
 * and a matching PaySuccessEvent then leads to signUpSuccess, which returns conventionId and
 * closes the screen.
 */
package com.gk.app.gkhw.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.rongcloud.rce.kit.agk.util.startAMapPreviewActivity

import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.GenderType
import com.gk.app.gkhw.annotation.MeetingPayWay
import com.gk.app.gkhw.bean.GkhwGetInfoBean
import com.gk.app.gkhw.bean.GkhwMeetingSummaryBean
import com.gk.app.gkhw.bean.GkhwSignUpBean
import com.gk.app.gkhw.mvp.contract.GkhwSignUpContract
import com.gk.app.gkhw.mvp.presenter.GkhwSignUpPresenter
import com.gk.app.gkhw.ui.widget.GkhwTripTimePop
import com.gk.app.gkhw.ui.widget.SignUpShowPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

import kotlinx.android.synthetic.main.gkhw_activity_sign_up.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：报名 activity
 */
class GkhwSignUpActivity : BaseMvpActivity<GkhwSignUpContract.IGkhwSignUpView, GkhwSignUpPresenter>(), GkhwSignUpContract.IGkhwSignUpView {
    /**
     * Keeps the message from submitSuccess until the payment event arrives, so the success popup
     * can show it later; it stays empty until then.
     */
    var mSignUpStr: String = ""
    override fun getTitleId(): Int =
        0

    override fun getContentLayoutId(): Int =
        R.layout.gkhw_activity_sign_up

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): GkhwSignUpPresenter {
        return GkhwSignUpPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        mPresenter.handleBundleExtras(extras)
    }

    override fun initView() {
        // Registers for the event bus so onEvent can receive payment results; onDestroy
        // unregisters it.
        MyEventUtils.register(this)
        iv_close.click { onBackPressed() }
        layout_meet_navi.click {
            val temp = mPresenter.meetingBean
            if (null != temp) {
                // A coordinate of exactly 0.0 counts as missing as well, and then the tap does
                // nothing, with no message.
                if (temp.latitude != null && temp.longitude != null && temp.latitude != 0.0 && temp.longitude != 0.0) {
                    val name = temp.address ?: ""
                    val lat = temp.latitude
                    val lng = temp.longitude
                    // Safe to force-unwrap here because null coordinates are excluded by the
                    // check above.
                    startAMapPreviewActivity(this, lat!!, lng!!, name)
                }
            }
        }

        // The first radio button sets presenter sex 0 and the second sets 1; submitPreCheck later
        // sends 0 as MALE and any other value as WOMAN.
        rg_user_sex.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_user_sex_1) {
                mPresenter.unDateSex(0)
            } else if (checkedId == R.id.rb_user_sex_2) {
                mPresenter.unDateSex(1)
            }
        }
        layout_trip_zsrq.click {
            // Only this picker gets true as its second argument; its text is later sent with "
            // 00:00:00" appended as the stay start time.
            val timePop = GkhwTripTimePop(this, true) { time -> et_zsrq.text = time }
            XPopup.Builder(this).asCustom(timePop).show()
        }
        layout_trip_ddsj.click {
            // The chosen text is later sent with ":00" appended as arriveTime; the return-time
            // picker below works the same way for returnTime.
            val timePop = GkhwTripTimePop(this) { time -> et_ddsj.text = time }
            XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                }
            }).asCustom(timePop).show()

        }

        layout_trip_fcsj.click {
            val timePop = GkhwTripTimePop(this) { time -> et_fcsj.text = time }
            XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                }
            }).asCustom(timePop).show()
        }

        // The button label changes with the pay choice, and the presenter's payWay is what
        // submitPreCheck checks for paid meetings.
        rg_pay_way.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_pay_online) {
                handleSummitTxt("支付并提交")
                mPresenter.unDatePayWay(MeetingPayWay.PAY_WAY_ONLINE)
            } else if (checkedId == R.id.rb_pay_offline) {
                handleSummitTxt("提交")
                mPresenter.unDatePayWay(MeetingPayWay.PAY_WAY_OFFLINE)
            } else if (checkedId == R.id.rb_pay_free) {
                handleSummitTxt("提交")
                mPresenter.unDatePayWay(MeetingPayWay.PAY_WAY_FREE)
            }
        }
        btn_sign_up.click {
            hideSoftInputFromWindow(this)
            submitPreCheck()
        }
    }

    override fun initData() {
        mPresenter.loadData()
    }

    /**
     * 返回数据
     */
    override fun loadDataResult(meetingBean: GkhwMeetingSummaryBean) {
        // Switches from the empty or error state to the content view.
        ns_container.visibility = View.VISIBLE
        layout_empty.visibility = View.INVISIBLE
        tv_meet_title.text = meetingBean.name
        tv_meet_hysj.text = meetingBean.time
        tv_meet_bddz.text = meetingBean.address
        tv_meet_hyjj.text = meetingBean.description
        // Setting the first gender button also fires the group listener, so the presenter's sex
        // becomes 0 by default.
        rb_user_sex_1.isChecked = true
        // Prefills the phone field from the "gkfwtc" store when a login number is saved; an empty
        // value leaves the field as it is.
        val loginPhone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        if (!TextUtils.isEmpty(loginPhone)) {
            et_user_sjh.setText(loginPhone)
        }
        // A null fee is treated as free, as in submitPreCheck.
        if (meetingBean.conventionFee != null && meetingBean.conventionFee!! > 0) {//收费
            layout_signup_pay.visibility = View.VISIBLE
            tv_pay_count.text = meetingBean.conventionFee.toString() + "元"
            //会员专享免费
            if (meetingBean.freeForMembers != null && meetingBean.freeForMembers!! == 1) {
                // The members-free option is shown only when freeForMembers is exactly 1;
                // otherwise its visibility is not changed here.
                rb_pay_free.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 返回数据异常
     */
    override fun loadDataError(msg: String) {
        ns_container.visibility = View.INVISIBLE
        layout_empty.visibility = View.VISIBLE
        tv_desc.text = msg
    }

    /**
     * Toast 提示
     */
    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * 报名请求结果返回
     */
    override fun signUpSuccess(msg: String) {
        // The popup's callback returns conventionId with RESULT_OK and finishes this activity, so
        // the caller can refresh that meeting.
        val popPreview = SignUpShowPop(
            0,
            true,
            msg,
            this
        ) {
            val intent = Intent();
            intent.putExtra("conventionId", mPresenter.conventionId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        CommonPopUtil.showGestureLimitCenterPop(this, popPreview)
    }

    /**
     * 提交成功后弹出支付弹窗
     */

    override fun submitSuccess(msg: String, paybean: GkhwSignUpBean) {
        mSignUpStr = msg
        // A null amount is sent as 0.0, and the tag "gkhw_sign_up" must match the tag checked in
        // onEvent for the payment to complete the sign-up.
        GkPayDialog.get().showCommonDialog(this, "gkhw_sign_up", paybean.businessType, paybean.businessId,
            paybean.amount ?: 0.0, paybean.remark)
    }

    override fun getInfoDataSuccess(bean: GkhwGetInfoBean) {
        et_user_xm.setText(bean.name)
        et_user_dwmc.setText(bean.unit)
        et_user_zw.setText(bean.position)
        // Gender 1 maps to the first button with sex 0, and any other non-null value maps to the
        // second with sex 1; null keeps the current choice. check() also fires the listener, which
        // sets the same value again.
        if (bean.gender != null) {
            if (bean.gender != 1) {
                mPresenter.unDateSex(1)
                rg_user_sex.check(R.id.rb_user_sex_2)
            } else {
                mPresenter.unDateSex(0)
                rg_user_sex.check(R.id.rb_user_sex_1)
            }
        }
        et_user_xm.setText(bean.name)
    }
    /**
     * 支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // Payment events with other tags are ignored, so a payment made from another screen does
        // not close this one.
        if ("gkhw_sign_up" == eventBus.tag){
            signUpSuccess(mSignUpStr)
        }
    }

    override fun onDestroy() {
        // Lets the presenter release its pending work before the event bus registration is
        // removed.
        mPresenter?.releaseDispose()
        MyEventUtils.unregister(this)
        hideSoftInputFromWindow(this)
        super.onDestroy()
    }

    //修改支付按钮文本
    private fun handleSummitTxt(txt: String) {
        btn_sign_up.text = txt
    }

    //提交参数预校验
    private fun submitPreCheck() {
        // Without a loaded meeting there is no fee to check, so the submission stops with a toast.
        val params = mPresenter.meetingBean ?: run {
            showToastMsg("数据异常")
            return
        }
        val map = HashMap<String, Any>()
        map.clear()
        //姓名
        val uerName = et_user_xm.text
        if (TextUtils.isEmpty(uerName)) {
            showToastMsg("请输入您的真实姓名")
            return
        }
        map.put("personName", uerName.toString())

        //性别
        val sexCode = if (mPresenter.sex == 0) GenderType.MALE else GenderType.WOMAN
        map.put("gender", sexCode)


        //身份证号非必填
        val idCard = et_user_sfz.text
        if (!TextUtils.isEmpty(idCard)) {
            // Only the length is checked: an 18-character entry passes, while a 17-character one
            // is rejected and nothing is submitted.
            if (idCard == null || idCard.length != 18) {
                showToastMsg("请输入正确的身份证号")
                return
            }
            map.put("cardId", idCard.toString())
        }
        //电话
        val phone = et_user_sjh.text
        // The phone is required and must be exactly 11 characters, so "1380013800" with 10 digits
        // fails the next check.
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请输入您的手机号")
            return
        }
        if (phone == null || phone.length != 11) {
            showToastMsg("请输入正确的手机号")
            return
        }
        map.put("phone", phone.toString())

        //公司名称
        val company = et_user_dwmc.text
        if (TextUtils.isEmpty(company)) {
            showToastMsg("请输入您的单位名称")
            return
        }
        map.put("companyName", company.toString())


        //职务
        val job = et_user_zw.text
        if (TextUtils.isEmpty(job)) {
            showToastMsg("请输入您的职务")
            return
        }
        map.put("jobTitle", job.toString())


        //预订酒店非必填
        val hotelName = et_hotel_name.text
        // The optional travel fields below are added only when filled, so empty ones are left out
        // of the request rather than sent blank.
        if (!hotelName.isNullOrEmpty()) {
                map.put("hotelName", hotelName.toString())
        }
        //住宿日期非必填
        val stayStartTime = et_zsrq.text
        if (!stayStartTime.isNullOrEmpty()) {
                map.put("stayStartTime", "$stayStartTime 00:00:00")
        }
        //房间要求
        val fjyqts = et_fjyq.text
        if (!fjyqts.isNullOrEmpty()) {
                map.put("roomRequire", fjyqts.toString())
        }

        //预计到达时间
        val arriveTime = et_ddsj.text
        if (!arriveTime.isNullOrEmpty()) {
                map.put("arriveTime", "$arriveTime:00")
        }

        val arriveTrafficInfo = et_ddccxx.text
        if (!arriveTrafficInfo.isNullOrEmpty()) {
                map.put("arriveTrafficInfo", arriveTrafficInfo.toString())
        }


        //返程时间
        val returnTime = et_fcsj.text
        if (!returnTime.isNullOrEmpty()) {
                map.put("returnTime", "$returnTime:00")
        }

        //返回车次信息
        val returnTrafficInfo = et_fcccxx.text
        if (!returnTrafficInfo.isNullOrEmpty()) {
                map.put("returnTrafficInfo", returnTrafficInfo.toString())
        }

        //会议ID
        map.put("conventionId", mPresenter.conventionId)

        // Paid meeting example: with a fee of 200, offline or members-free sends payType and
        // payMoney with signUp mode 0, and online sends mode 1. A null or zero fee skips this
        // block and reaches the final call without any pay fields.
        if (params.conventionFee != null && params.conventionFee!! > 0) {  //收费
            // Asks for a pay method when the presenter still holds PAY_WAY_NULL.
            if (mPresenter.payWay == MeetingPayWay.PAY_WAY_NULL) {
                showToastMsg("请选择会费支付方式")
                return
            }
            map.put("payType", mPresenter.payWay)
            map.put("payMoney", params.conventionFee!!)
            //支付方式
            if (mPresenter.payWay == MeetingPayWay.PAY_WAY_OFFLINE || mPresenter.payWay == MeetingPayWay.PAY_WAY_FREE) { //1:线下 2:会员免费
                mPresenter.signUp(map, 0)  //线下支付或会员免费
                return
            } else {
                if (mPresenter.payWay == MeetingPayWay.PAY_WAY_ONLINE) {
                    mPresenter.signUp(map, 1) //在线支付
                }
                // Any pay way other than the three handled here returns without submitting.
                return
            }
        }
        mPresenter.signUp(map, 0)//不收费
    }
}
