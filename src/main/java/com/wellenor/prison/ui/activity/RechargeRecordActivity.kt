/*
 * Shows the user's recharge records in a pull-to-refresh paged list and runs the repurchase and
 * payment flow started from a record's "buy again" button. The injected presenter fetches pages
 * and orders and reports back through the NewsView callbacks setData, addData, hideRefresh,
 * hideLoadMore and showNetError. Buying goes from a confirmation dialog (buyCard) to a
 * count-picking bottom dialog, then to a payment-method popup whose confirm button asks the
 * presenter for an Alipay or WeChat order. The fields price, buyCount, amount and payType are
 * shared across these steps, so each step reads the values the previous one left. Alipay results
 * come back from a worker thread through mHandler, which opens WXPayEntryActivity with a result
 * code.
 */
package com.wellenor.prison.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.RechargeRecord
import com.wellenor.prison.bean.info.UIInfo.BuyCardEntity
import com.wellenor.prison.constant.IntentConstants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.hideSoftInput
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.mult
import com.wellenor.prison.extension.showSoftInputFromWindow
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.NewsView
import com.wellenor.prison.mvp.presenter.RechargeRecordPresenter
import com.wellenor.prison.ui.adapter.RechargeRecordAdapter
import com.wellenor.prison.ui.wedgit.PaySelectPopupWindow
import com.wellenor.prison.ui.wedgit.SpaceItemDecoration
import com.wellenor.prison.utils.AuthResult
import com.wellenor.prison.utils.PayResult
import com.wellenor.prison.wxapi.WXPayEntryActivity
import com.dorvarex.lib.apm.umeng.UMEventConstant
import kotlinx.android.synthetic.main.activity_term_change.*

import javax.inject.Inject

/**
 * Paged list state is kept in page and the adapter, and purchase state in the price, buyCount,
 * amount and payType fields, all of which live as long as the activity.
 */
class RechargeRecordActivity : BaseActivity(), NewsView {

    /**
     * Set only by setupComponent; because it is lateinit, any use before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: RechargeRecordPresenter
    lateinit var adapter: RechargeRecordAdapter
    /**
     * Null until showPop first runs; the Alipay handler dismisses it through a safe call.
     */
    var popupWindow: PaySelectPopupWindow?=null
    /**
     * 0 means no valid count was entered, and the buy button refuses to continue in that case.
     */
    var buyCount = 1
    /**
     * Unit price of the card being bought, set in buyCard and multiplied by buyCount wherever
     * amount is recomputed.
     */
    var price = 0.0
    /**
     * 0 selects Alipay and 1 selects WeChat; showPop resets it to 0 each time, so Alipay is the
     * default.
     */
    var payType = 0
    /**
     * Total last computed for the dialog; it is sent with the order and also passed to the result
     * screen.
     */
    var amount = 0.0

    override fun setupComponent() {
        PrisonReleaseApplication.instance.
                baseComponent.
                plus(ApiModule(this)).
                inject(this)
    }

    /**
     * The layout must be set before the synthetic view references used by the helpers are touched,
     * and presenter.init runs last so that its results find the adapter and listeners ready.
     */
    override fun initView() {
        setContentView(R.layout.activity_term_change)
        setToolbar()
        setRecyclerView()
        setListener()
        presenter.init()
    }

    private fun setToolbar() {
        rl_toolbar_back.setOnClickListener {
            close()
        }
        tv_main_title.text = getString(R.string.recharge_record)
    }

    private fun setRecyclerView() {
        rv_term_change.layoutManager = LinearLayoutManager(this)
        // Starts with no data; records arrive later through setData or addData.
        adapter = RechargeRecordAdapter(null)
        adapter.animationEnable = true
        // Only the tv_buy_again child is handled; it logs an analytics event and asks the
        // presenter for the purchase data.
        adapter.setOnItemChildClickListener { _, view, _ ->
            when(view.id){
                R.id.tv_buy_again ->{
                    presenter.remitUMEvent(UMEventConstant.RECHARGE_RECORD_ACTION_REPURCHASE)
                    presenter.getBuyData()
                }
            }
        }
        rv_term_change.adapter = adapter
        rv_term_change.addItemDecoration(SpaceItemDecoration(15f.dp2px().toInt()))
    }

    /**
     * Number of the last page whose records were appended, so a refresh resets it to 1 and addData
     * increments it.
     */
    var page = 1
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    private fun setListener() {
        // The extra true argument is passed only on refresh, which marks this request as a
        // first-page reload rather than a load-more.
        srl.setOnRefreshListener {
            page = 1
            presenter.getChargeRecord(page, true)
        }
        srl.setOnLoadMoreListener {
            // Each load-more asks for the next page. The page is advanced only once its records arrive.
            presenter.getChargeRecord(page + 1)
        }
    }

    override fun hideRefresh() {
        srl.finishRefresh(0)
    }

    override fun hideLoadMore() {
        srl.finishLoadMore(0)
    }

    /**
     * Appends a page from load-more. Null records change nothing and do not even finish the
     * load-more spinner. An empty list stops further paging, and a non-empty one finishes the
     * spinner, advances page and appends the records.
     */
    override fun addData(data: Any) {
        when(data){
            is RechargeRecord -> {
                val records = data.echages
                if (records != null) {
                    if (records.isEmpty()) {
                        srl.finishLoadMoreWithNoMoreData()
                    }else {
                        hideLoadMore()
                        page++
                        adapter.addData(records)
                    }
                }
            }
        }
    }

    /**
     * Shows the error view only when no records are displayed, so a failed load-more leaves the
     * existing list untouched; tapping the view triggers a refresh from page 1.
     */
    override fun showNetError() {
        if(adapter.data == null || adapter.data.isEmpty()){
            val emptyView = LayoutInflater.from(this).inflate(R.layout.error_view, rv_term_change, false)
            emptyView.setOnClickListener {
                srl.autoRefresh(0)
            }
            adapter.setEmptyView(emptyView)
        }
    }

    /**
     * Handles the first page. A null or empty result installs the empty view, and a non-empty one
     * replaces the list and clears any earlier no-more-data state so paging works again.
     */
    override fun setData(data: Any) {
        when(data){
            is RechargeRecord -> {
                val records = data.echages
                if(records.isNullOrEmpty()){
                    val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, rv_term_change, false)
                    adapter.setEmptyView(emptyView)
                }else{
                    adapter.setNewData(records.toMutableList())
                    srl.resetNoMoreData()
                }
            }
        }
    }

    override fun getStatusBar(): View? {
        return status_bar
    }

    /**
     * A null price is treated as 0. At 0 or below, only an informational dialog with a no-op
     * action is shown; otherwise agreeing opens the count dialog. The price is stored in the field
     * for use in later steps.
     */
    fun buyCard(it: BuyCardEntity){
        price = it.price?:0.0
        if(price <= 0){
            showErrorMessage(getString(R.string.remind),
                    getString(R.string.free_for_this_no_need_buy,it.jailName),
                    { },
                    negativeText = getString(R.string.cancel),
                    positiveText = getString(R.string.confirm))
        }else{
            showErrorMessage(getString(R.string.remind), getString(R.string.buy_card_note,it.jailName), {
                showBuyCardDialog(it)
            }, negativeText = getString(R.string.unagree), positiveText = getString(R.string.agree))
        }
    }

    /**
     * Resets the count to 1 and amount to one unit before inflating, so state from an earlier
     * dialog is not carried over.
     */
    private fun showBuyCardDialog(it: BuyCardEntity) {
        buyCount = 1
        amount = price.mult(buyCount.toDouble())
        val buyCardDialog = LayoutInflater.from(this).inflate(R.layout.bottom_buy_card_dialog, null)
        val et_buy_count = buyCardDialog.findViewById<EditText>(R.id.et_buy_count)
        val rb_4 = buyCardDialog.findViewById<TextView>(R.id.rb_4)
        buyCardDialog.findViewById<TextView>(R.id.tv_family_name).text = it.familyName
        buyCardDialog.findViewById<TextView>(R.id.tv_prisoner_name).text = it.prisonerNames
        buyCardDialog.findViewById<TextView>(R.id.tv_jail_name).text = it.jailName
        buyCardDialog.findViewById<TextView>(R.id.tv_amount).text = it.price?.toString()?:"0"
        // Preset buttons map to 1, 3 or 6 units and hide the custom-count field. clearCheck from
        // rb_4 fires this listener with id -1, which matches no branch, so buyCount is kept but
        // amount is still recomputed.
        buyCardDialog.findViewById<RadioGroup>(R.id.rg_buy_count).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_1 -> {
                    buyCount = 1
                    et_buy_count.hideSoftInput()
                    et_buy_count.visibility = View.GONE
                    rb_4.text = getString(R.string.enter_buy_count)
                }
                R.id.rb_2 -> {
                    buyCount = 3
                    et_buy_count.hideSoftInput()
                    et_buy_count.visibility = View.GONE
                    rb_4.text = getString(R.string.enter_buy_count)
                }
                R.id.rb_3 -> {
                    buyCount = 6
                    et_buy_count.hideSoftInput()
                    et_buy_count.visibility = View.GONE
                    rb_4.text = getString(R.string.enter_buy_count)
                }
            }
            amount = price.mult(buyCount.toDouble())
            buyCardDialog.findViewById<TextView>(R.id.tv_amount).text = amount.toString()
        }
        // Clears the radio check first and then empties the field. The empty text fires the
        // watcher, which sets buyCount to 0, so the user must type a count before buying.
        rb_4.setOnClickListener {
            buyCardDialog.findViewById<RadioGroup>(R.id.rg_buy_count).clearCheck()
            rb_4.text = null
            et_buy_count.visibility = View.VISIBLE
            et_buy_count.showSoftInputFromWindow()
            et_buy_count.setText("")
        }
        et_buy_count.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // Example: typing "150" gives a length of 3, which parses to a number above 100, so
            // buyCount becomes 100 and the text becomes "100" with the cursor after it. That
            // setText fires this method again with "100", which is not above 100 and parses to
            // 100. Text that is empty or not a number leaves buyCount at 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // counts above 100 are capped at 100
                run limit@{
                    if(s != null && s.length > 2){
                        var iNum:Int = 0;
                        try {
                            iNum = Integer.parseInt(s!!.toString());
                        } catch (e: Exception) {
                        }//将字符串型转换成整数型.

                        if (iNum > 100){
                            buyCount = 100
                            et_buy_count.setText("100")
                            et_buy_count.setSelection(3)
                            return@limit
                        }
                    }
                    buyCount = try {
                        Integer.parseInt(s!!.toString())
                    } catch (e: Exception) {
                        0
                    }
                }
                amount = price.mult(buyCount.toDouble())
                buyCardDialog.findViewById<TextView>(R.id.tv_amount).text = amount.toString()
            }
        })
        buyCardDialog.findViewById<FrameLayout>(R.id.fl_close).setOnClickListener {
            dismissBottomDialog()
        }
        // A count of 0 (empty or unparsable input) blocks the purchase with a toast.
        buyCardDialog.findViewById<TextView>(R.id.tv_buy_right_now).setOnClickListener {
            if(buyCount == 0){
                toast(getString(R.string.please_select_buy_count))
                return@setOnClickListener
            }
            dismissBottomDialog()
            showPop()
        }
        showBottomDialog(buyCardDialog)
    }

    /**
     * The confirm button orders with whatever buyCount and amount hold when it is pressed. Alipay
     * receives amount as a Double and WeChat as its string form.
     */
    private fun showPop() {
        payType = 0
        popupWindow = PaySelectPopupWindow(this, object : PaySelectPopupWindow.onItemClickListener{
            override fun onClick(popupWindow: PopupWindow, view: View) {
                when(view.id){
                    R.id.fl_close ->{
                        // Closing only dismisses the popup; payType and amount stay as they are
                        // until the next showPop.
                        popupWindow.dismiss()
                    }
                    R.id.ll_alipay ->{
                        payType = 0
                    }
                    R.id.ll_wx_pay ->{
                        payType = 1
                    }
                    R.id.bt_pay_confirm ->{
                        when(payType){
                            0 -> {
                                presenter.getAliOrder(buyCount, amount)
                            }
                            1 -> {
                                presenter.getWxOrder(buyCount, amount.toString())
                            }
                        }
                    }
                }
            }
        })
        popupWindow?.setBackgroundAlpha(0.5f)
        (popupWindow as PaySelectPopupWindow).setAmount(amount)
        popupWindow?.showAtLocation(ll_content, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 20f.dp2px().toInt())
    }

    /**
     * payV2 runs on a new thread rather than the main thread. Its result map goes back through
     * mHandler, so the dialog dismissal, toast and navigation happen on the handler's thread.
     */
    fun alipay(orderInfo: String){
        val payRunnable = Runnable {
            val alipay = PayTask(this@RechargeRecordActivity)
            val result = alipay.payV2(orderInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        @SuppressWarnings("unchecked")
        override fun handleMessage(msg: Message) {
            // For a payment, the popup is dismissed only on success, but the result screen opens
            // for every outcome. Its PAY_CODE is 0 for status 9000, -2 for 6001 and -1 for
            // anything else, and it also receives the amount.
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val result = PayResult(msg.obj as Map<String, String>)
                    result.getResult()
                    val resultStatus = result.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        popupWindow?.dismiss()
                        toast(getString(R.string.pay_success))
                    }
                    val intent = Intent(this@RechargeRecordActivity, WXPayEntryActivity::class.java)
                    intent.putExtra(IntentConstants.PAY_CODE, if (TextUtils.equals(resultStatus, "9000")) 0 else (if (TextUtils.equals(resultStatus, "6001")) -2 else -1))
                    intent.putExtra(IntentConstants.MONEY, amount.toString())
                    startActivity(intent)
                    ("resultStatus : ======================== $resultStatus").logD(this@RechargeRecordActivity)
                }
                // Both conditions must hold for success; when either fails, the failure toast is
                // shown with the auth code.
                SDK_AUTH_FLAG -> {
                    val result = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = result.getResultStatus()

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result.getResultCode(), "200")) {
                        Toast.makeText(this@RechargeRecordActivity, "授权成功\n" + String.format("authCode:%s", result.getAuthCode()), Toast.LENGTH_SHORT).show()
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(this@RechargeRecordActivity, "授权失败" + String.format("authCode:%s", result.getAuthCode()), Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen from any Context without extras, since the records are loaded by the
         * presenter after launch.
         */
        fun launch(context: Context) {
            Intent(context, RechargeRecordActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }
}
