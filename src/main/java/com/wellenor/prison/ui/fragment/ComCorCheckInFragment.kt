/*
 * Drives a community-correction check-in screen: it shows the user's live map location and a
 * circle around the assigned report point, and enables the check-in button only when the user is
 * inside that circle during an allowed time window. Presenter callbacks fill the shared state:
 * setCorrectionDetail and setGetReportData set the target point, range, window flags and
 * countdown, while the location listener supplies the current position and re-runs calculateArea.
 * Tapping check-in queries a jurisdiction fee, and setCheckInCoin stores it and opens
 * CheckInActivity. Its result becomes a PostReportBean that is confirmed against the stored fee,
 * paid through the presenter and handed to setPayInfo. A payment-success event with a matching tag
 * refreshes the data and shows the success dialog.
 */
package com.wellenor.prison.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.CorrectionDetail
import com.wellenor.prison.bean.info.GetReportData
import com.wellenor.prison.bean.info.PostReportBean
import com.wellenor.prison.bean.info.PostReportData
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.common.i.OnMyClickListener
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.contract.ComCorCheckInView
import com.wellenor.prison.mvp.presenter.ComCorCheckInPresenter
import com.wellenor.prison.ui.activity.CheckInActivity
import com.wellenor.prison.ui.activity.CorInfoActivity
import com.wellenor.prison.utils.HtmlTextUtils
import com.wellenor.prison.utils.loadMyIcon
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.android.synthetic.main.fragment_com_cor_check_in.*
import org.greenrobot.eventbus.Subscribe

/**
 * Implements ComCorCheckInView, so all presenter results arrive through the overridden set/show
 * methods below and mutate the fields declared here.
 */
class ComCorCheckInFragment : BaseFragment(), ComCorCheckInView {

    /**
     * Both window flags are reset at the start of every setGetReportData call; checkReportState
     * enables the button if either is true.
     */
    private var isAwayDuring = false//是否离家外出时间段
    private var isNormalDuring = false//是否要报到时间段
    /**
     * Holds either "REPORT_NOW" or "REPORT_AWAY". It picks checkInString and is passed to
     * CheckInActivity as the report mode.
     */
    private var reportStatus: String = "REPORT_NOW"
    /**
     * Kept so a later report can derive reportType and the away-application ids from the latest
     * server answer.
     */
    private var getReportData: GetReportData? = null
    private var realName: String? = null
    private var cityId: String? = null
    private var detailAddress: String? = null
    private var addressId: String? = null
    /**
     * Replaced on each setGetReportData, with the old one cancelled first, and cancelled again in
     * onDestroy.
     */
    private var timer: CountDownTimer? = null
    @Inject()
    lateinit var presenter: ComCorCheckInPresenter
    /**
     * Request code used to launch CheckInActivity; onActivityResult ignores any other code.
     */
    private val checkInRQ = 256
    private var checkInString: String = ""
    /**
     * mLatLng1 is written only by the location listener and mLatLng2 only by setReportAddress.
     * calculateArea does nothing until both are non-null.
     */
    private var mLatLng1: LatLng? = null//当前定位
    private var mLatLng2: LatLng? = null//报到位置
    /**
     * Range in metres, compared with the km distance times 1000. It stays 0 until
     * setCorrectionDetail supplies it.
     */
    private var effectiveRange = 0//报到有效范围
    /**
     * Fee shown in the confirmation dialog; it is only updated when setCheckInCoin receives a
     * non-null value.
     */
    private var jurisdictionMoney = 0.0
    private val mPayDialog by lazy { GkPayDialog.get() }

    override fun setupComponent() {
        // Must run before any presenter call, since presenter is a lateinit field filled by this
        // injection.
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun setData(data: Any) {

    }


    override fun initContentView(savedInstanceState: Bundle?) {
        // The map is created from the saved state before the report request goes out, so a quick
        // reply finds v_map ready.
        initAMap(savedInstanceState)
        presenter.getReport()
        // 注册支付成功通知事件
        MyEventUtils.register(this)
    }

    // 支付成功通知事件
    @Subscribe
    fun onEvent(event: CommonEvent.PaySuccessEvent) {
        // "gk_cor_check_in" is the tag this fragment passes to the pay dialog in setPayInfo, so
        // payments started here and from the order list both refresh this screen.
        if (event.tag == "gk_cor_check_in" || "gk_order_list" == event.tag){
            presenter.update()
            showSuccessDialog()
        }
    }

    override fun onDestroyView() {
        // 取消注册支付成功通知事件
        MyEventUtils.unregister(this)
        // The listener is removed before the map is destroyed, so a late location fix can't call
        // calculateArea on torn-down views.
        v_map?.map?.setOnMyLocationChangeListener(null)
        v_map?.onDestroy()
        super.onDestroyView()
    }

    /**
     * 初始化高德地图
     */
    private fun initAMap(savedInstanceState: Bundle?) {
        // AMap requires MapView.onCreate before v_map.map is used; the later lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroyView.
        v_map.onCreate(savedInstanceState)
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_now_location))//设置定位蓝点的Style
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle.strokeWidth(0f)
        val aMap = v_map.map
        aMap.setMyLocationStyle(myLocationStyle)
        val mUiSettings = aMap.uiSettings//实例化UiSettings类对象
        mUiSettings.isZoomControlsEnabled = false //缩放按钮
        mUiSettings.isScaleControlsEnabled = false //比例尺
        mUiSettings.isMyLocationButtonEnabled = false //设置默认定位按钮是否显示，非必需设置。
        mUiSettings.isRotateGesturesEnabled = false
        // 设置定位层是否启用，非必需设置。
        // 设置为true表示启动显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.isMyLocationEnabled = true
        // 设置定位监听
        aMap.setOnMyLocationChangeListener { location ->
            val latitude = location.latitude
            val longitude = location.longitude
            val latitudeText: String = String.format(Locale.US, "%.6f", latitude)
            val longitudeText: String = String.format(Locale.US, "%.6f", longitude)
            mLatLng1 = LatLng(latitudeText.toDouble(), longitudeText.toDouble())
            // Recomputed on every fix, so the distance label, button state and circle colour
            // follow the user as they move.
            calculateArea(mLatLng1, mLatLng2)
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f))

        // 点击定位
        iv_go_location.setOnClickListener {
            // Does nothing before the first location fix arrives.
            mLatLng1?.let {
                val markCenter = CameraUpdateFactory.changeLatLng(it)
                v_map.map.moveCamera(markCenter)
            }
        }
    }

    /**
     * Distance is computed in km and shown with a unit. It is then truncated to whole metres and
     * compared with effectiveRange to choose the in-range or out-of-range look, redrawing the
     * circle each time.
     */
    private fun calculateArea(mLatLng1: LatLng?, mLatLng2: LatLng?) {
        if (mLatLng1 != null && mLatLng2 != null) {
            val distance = getDistance(mLatLng1, mLatLng2)
            val result = Math.abs(distance)
            tv_distance?.let {
                val arrayOf =
                    arrayOf(
                        Pair(getString(R.string.distance_text), "#333333"),
                        Pair(if (result > 1) String.format("%.2f", result) else String.format("%.0f", result * 1000), "#264C90"),
                        Pair(if(result > 1) getString(R.string.distance_text_km) else getString(R.string.distance_text_m), "#264C90"),
                        Pair(")", "#333333"),
                    )
                it.text = Html.fromHtml(
                    HtmlTextUtils.getColorHtmlString(*arrayOf)
                )
            }
            // toInt truncates, so 0.5004 km becomes 500 m, which counts as inside a 500 m range.
            // When inside, the label is overwritten to read 0 m.
            if ((result * 1000).toInt() <= effectiveRange) {  //对象正在有效范围内
                tv_distance?.let {
                    val arrayOf =
                        arrayOf(
                            Pair(getString(R.string.distance_text), "#333333"),
                            Pair("0", "#264C90"),
                            Pair(getString(R.string.distance_text_m), "#264C90"),
                            Pair(")", "#333333"),
                        )
                    it.text = Html.fromHtml(
                        HtmlTextUtils.getColorHtmlString(*arrayOf)
                    )
                }
                // Enabling happens only here, after both the position and the time window are
                // known.
                checkReportState()//报到状态
                tv_check_in_end?.text = checkInString
                // Both branches draw the circle with alpha 36 of 255, so the map stays visible
                // beneath it; only the hue and marker icon differ.
                loadReportCircle(mLatLng2, effectiveRange, Color.argb(36, 31, 162, 50), R.drawable.ic_check_in_scope)//有效
            } else {
                tv_check_in_end?.text = "不在报到范围内"
                loadReportCircle(
                    mLatLng2,
                    effectiveRange,
                    Color.argb(36, 38, 76, 144),
                    R.drawable.ic_check_in_scope_not
                )//无效
            }
        }
    }

    /**
     * 根据是否处于离家或报到时间段，设置报到按钮是否可用
     */
    private fun checkReportState() {
        // The button is enabled if either window flag is set.
        bt_check_in?.isEnabled = isAwayDuring || isNormalDuring
    }

    /**
     * Uses the spherical law of cosines with a 6371 km Earth radius, after converting degrees to
     * radians. Two points 0.001° of latitude apart on the same meridian give about 0.1112 km.
     */
    private fun getDistance(start: LatLng, end: LatLng): Double {
        val lon1: Double = start.longitude * (PI / 180)
        val lon2: Double = end.longitude * (PI / 180)
        val lat1: Double = start.latitude * (PI / 180)
        val lat2: Double = end.latitude * (PI / 180)

        val R = 6371.0;  //地球半径
        val d = acos(sin(lat1) * sin(lat2) + cos(lat1) * cos(lat2) * cos(
            lon2 - lon1
        )) * R
        return d  // 返回值的单位为km
    }


    override fun initContentView() {
        // The presenter is initialised before listeners are attached, so the first clicks already
        // have a working presenter.
        presenter.init()
        setOnclick()
        setToolbar()
        //设置选中状态以启动跑马灯
        tv_top_message.isSelected = true
    }

    private fun setToolbar(){
        tv_main_title.setText(getString(R.string.community_correction))
        rl_toolbar_back.setOnClickListener {
            activity?.finish()
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  = inflater!!.inflate(R.layout.fragment_com_cor_check_in, container, false)

    fun setOnclick() {
        // The avatar, name and address all open the same CorInfoActivity.
        iv_user.setOnClickListener { context?.let { CorInfoActivity.launch(it) } }  //点击头像
        tv_name.setOnClickListener { context?.let { CorInfoActivity.launch(it) } }  //点击名字
        tv_address.setOnClickListener { context?.let { CorInfoActivity.launch(it) } }   //点击地址
        bt_check_in.setOnClickListener(object: OnMyClickListener(1000) {
            override fun singleClick(v: View) {
                //点击报到
                val screenCode = MmkvUtil.getString("gkfwtc_prison", "jurisdiction", "")
                presenter.getJurisdictionsByCode(screenCode!!)
            }
        })
    }

    /**
     * 设置报到提示定位信息
     * @param lat String
     * @param lng String
     */
    private fun setReportAddress(lat: String, lng: String, effectiveRange: Int) {
        val latLng = LatLng(lat.toDouble(), lng.toDouble())
        this.effectiveRange = effectiveRange
        this.mLatLng2 = latLng
        // 根据定位计算范围
        calculateArea(mLatLng1, mLatLng2)
    }

    /**
     * 加载定位位置
     * @param latLng LatLng
     * @param range Int
     * @param color Int
     * @param markerColor Int
     */
    private fun loadReportCircle(latLng: LatLng, range: Int, @ColorInt color: Int, markerColor: Int) {
        // 清除之前样式
        v_map?.map?.clear(true)
        val circleOptions = CircleOptions()
        circleOptions.center(latLng)
        // AMap circle radius is in metres, which matches how effectiveRange is compared in
        // calculateArea.
        circleOptions.radius(range.toDouble())
        circleOptions.fillColor(color)
        circleOptions.strokeColor(color)
        circleOptions.strokeWidth(0f)
        // 添加指定位置的圆
        v_map?.map?.addCircle(circleOptions)
        // 在指定位置添加指针
        val mCurrentLatLngNew = LatLng(latLng.latitude - 0.0008, latLng.longitude)
        val myPosition = MarkerOptions()
        myPosition.icon(BitmapDescriptorFactory.fromResource(markerColor))
        myPosition.position(mCurrentLatLngNew)
        v_map?.map?.addMarker(myPosition)

    }

    /**
     * 把毫秒转换成：01：20：30
     * @param timeMs long
     * @return String
     */
    fun stringForTime(timeMs: Long): String {
        // For example, 4,830,000 ms gives 4830 s, which is 1 h, 20 min and 30 s, so the result is
        // "01：20：30" with full-width colons. Hours do not wrap at 24.
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return Formatter().format("%02d：%02d：%02d", hours, minutes, seconds).toString()
    }

    /**
     * 测试报到请求
     */
    private fun testReport() {
        // Builds the same bean as onActivityResult, but with fixed literal media fields instead of
        // extras from CheckInActivity.
        val postReportBean = PostReportBean()
        postReportBean.addressId = addressId
        postReportBean.cityId = cityId
        postReportBean.lat = mLatLng1?.latitude.toString()
        postReportBean.lng = mLatLng1?.longitude.toString()
        postReportBean.detailAddress = detailAddress
        postReportBean.video = "faceFileName"
        postReportBean.audio = "audio"
        postReportBean.readContent = "sdfsfdfds"
        postReportBean.readNumber = "211323"

        // Normal window plus away gives type 0, normal only gives 1, and away only gives 2 plus
        // the first away application's tripId and id. If neither flag is set, or getReportData is
        // null, reportType keeps the bean's default.
        getReportData?.let {
            // 判断是否在报到时间段内
            if (it.isNormalDuring) {
                if (it.isAwayDuring) {  //正常时间，离京
                    postReportBean.reportType = 0
                } else {    //正常时间，未离京
                    postReportBean.reportType = 1
                }
            } else if (it.isAwayDuring) {  //非正常时间，离京
                postReportBean.reportType = 2
                // 获取非正常时间报到Id
                val get = it.awayApplies
                if (get != null && get.isNotEmpty()) {
                    postReportBean.tripId = get[0].tripId
                    postReportBean.awayApplyId = get[0].id
                }
            }
        }
        showEnsureMessage(postReportBean)
    }

    /**
     * Handles only RESULT_OK for checkInRQ. The four extras come from CheckInActivity and the
     * position is the latest live fix.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 通过result code判定行为是否成功
        if (resultCode == Activity.RESULT_OK) {
            // 通过requestCode判定是哪个行为，及是否需要处理回传结果
            if (requestCode == checkInRQ) {
                val faceFileName = data?.getStringExtra("faceFileName")
                val readNumber = data?.getStringExtra("readNumber")
                val readContent = data?.getStringExtra("readContent")
                val audio = data?.getStringExtra("audio")
                val postReportBean = PostReportBean()
                postReportBean.addressId = addressId
                postReportBean.cityId = cityId
                // If no location fix has arrived yet, mLatLng1?.latitude.toString() yields the
                // string "null".
                postReportBean.lat = mLatLng1?.latitude.toString()
                postReportBean.lng = mLatLng1?.longitude.toString()
                postReportBean.detailAddress = detailAddress
                postReportBean.video = faceFileName
                postReportBean.audio = audio
                postReportBean.readContent = readContent
                postReportBean.readNumber = readNumber

                getReportData?.let { getReportBean ->
                    // 判断是否在报到时间段内
                    if (getReportBean.isNormalDuring) {
                        if (getReportBean.isAwayDuring) {  //正常时间，离京
                            postReportBean.reportType = 0
                        } else {    //正常时间，未离京
                            postReportBean.reportType = 1
                        }
                    } else if (getReportBean.isAwayDuring) {  //非正常时间，离京
                        postReportBean.reportType = 2
                        // 获取非正常时间报到Id
                        val get = getReportBean.awayApplies
                        if (get != null && get.isNotEmpty()) {
                            postReportBean.tripId = get[0].tripId
                            postReportBean.awayApplyId = get[0].id
                        }
                    }
                }
                // The report is not submitted here; it goes through the fee confirmation, and
                // payReport runs only on the positive button.
                showEnsureMessage(postReportBean)
            }
        }
    }

    override fun onDestroy() {
        // Stops countdown ticks from writing to tv_top_message after the fragment is gone.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The MapView lifecycle calls (onCreate, onResume, onPause, onSaveInstanceState) are
        // forwarded from the fragment's matching callbacks, and onDestroy from onDestroyView.
        v_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        v_map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        v_map.onSaveInstanceState(outState)
    }

    /**
     * 展示报到成功弹窗
     */
    private fun showSuccessDialog(){
        // The dialog cannot be cancelled by back or an outside tap; only the tv_confirm button
        // inside the custom layout dismisses it.
        context?.let {
            val view = LayoutInflater.from(it)
                .inflate(R.layout.dialog_check_in_success, null)
            MaterialDialog(it)
                .customView(view = view, scrollable = false, horizontalPadding = true)
                .cancelable(false)
                .apply { show() }.also { dialg ->
                    view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        dialg.dismiss()
                    }
                }

        }
    }

    /**
     * 确认信息
     * @param postReportBean PostReportBean
     */
    private fun showEnsureMessage(postReportBean: PostReportBean){
        context?.let{
            // String concatenation of the Double shows, for example, 5.0 as "本次报到需花费5.0元".
            val dialog = MaterialDialog(it).message(null, "本次报到需花费" + jurisdictionMoney + "元")
                .positiveButton(R.string.pay_right_now) {
                    presenter.payReport(postReportBean)
                }
            dialog.title(R.string.remind_attention)
            dialog.negativeButton(R.string.pay_after_think)

            // Shows the dialog only when errorMessageDialog is not already showing, then stores it
            // there, so a second confirmation cannot stack on the first.
            if (errorMessageDialog?.isShowing != true) {
                dialog.show()
                errorMessageDialog = dialog
            }
        }
    }

    /**
     * Fills the profile header and takes the first address as the report target, with its range
     * defaulting to 0.
     */
    override fun setCorrectionDetail(data: CorrectionDetail) {
        // 人员头像
        context?.let {ctx ->
            loadMyIcon(iv_user, ctx)
        }
        // 人员名字
        tv_name.text = data.realName
        realName = data.realName
        // 地址
        val addressList = data.addressList
        // get(0) throws IndexOutOfBoundsException on an empty list, and the lat/lng !! below throw
        // if the coordinates are null.
        val bean = addressList?.get(0)
        bean?.let {
            tv_address.text = StringBuilder(getString(R.string.check_in_address)).append(it.addressDetail)
            addressId = it.id
            detailAddress = it.addressDetail
            cityId = it.cityCode

            val reportLat = it.lat!!
            val reportLng = it.lng!!
            /**
             * 开启查看矫正人员定位信息
             */
            setReportAddress(reportLat, reportLng, data.effectiveRange?.toInt() ?: 0)
        }
    }

    /**
     * Rebuilds the window flags, target, status text and countdown from fresh server data each
     * time it is called.
     */
    override fun setGetReportData(data: GetReportData) {
        // 添加默认定位

        tv_top_message.visibility = View.VISIBLE
        iv_top_message.visibility = View.VISIBLE
        // 初始化
        isAwayDuring = false
        isNormalDuring = false
        // 判断是否是报到时间段
        getReportData = data
        if (data.isAwayDuring) {    //离家时间段
            isAwayDuring = true
            reportStatus = "REPORT_AWAY"

            // 设置报到范围
            val reportLat = data.awayApplies!![0].lat!!
            val reportLng = data.awayApplies!![0].lng!!
            setReportAddress(reportLat, reportLng, effectiveRange)
            // 地址
            tv_address.text =  StringBuilder(getString(R.string.check_in_address)).append(data.awayApplies!![0].detailedAddress)
            detailAddress = data.awayApplies!![0].detailedAddress
        }
        if (data.isNormalDuring) {  //可报到时间段
            isNormalDuring = true
            tv_top_message?.let {
                val arrayOf =StringBuilder(getString(R.string.check_in_remaining_end_time))
                    .append(data.days).append(getString(R.string.real_meeting_day)).append("  ")
                    .append(data.awayReportNotice)
                it.text = arrayOf
            }
            // If both windows are active, REPORT_NOW overwrites REPORT_AWAY.
            reportStatus = "REPORT_NOW"
        } else {    //不在
            isNormalDuring = false
            tv_top_message.text = StringBuilder(getString(R.string.check_in_remaining_time))
                .append(data.days).append(getString(R.string.real_meeting_day)).append("  ")
                .append(data.awayReportNotice)
        }

        // The when has no else branch, so any other status leaves checkInString unchanged.
        when (reportStatus) {
            "REPORT_NOW" -> checkInString = getString(R.string.check_in_now)
            "REPORT_AWAY" -> checkInString = getString(R.string.check_in_go_out)
        }
        tv_check_in_end?.text = checkInString
        // 倒计时
        timer?.cancel()
        val days = data.days
        // Only days is checked for emptiness; hours, minutes and seconds are force-unwrapped, so a
        // null value there throws.
        if (!TextUtils.isEmpty(days)) {
            // For days "1", hours 2, minutes 3 and seconds 4, this gives 86,400,000 + 7,200,000 +
            // 180,000 + 4,000 = 93,784,000 ms.
            val day = days!!.toLong() * (60 * 60 * 24 * 1000) +
                    data.hours!!.toLong() * (60 * 60 * 1000) +
                    data.minutes!!.toLong() * (60 * 1000) + data.seconds!!.toLong() *1000
            // Ticks every 20 seconds, so the displayed hh：mm：ss moves in 20-second steps.
            timer = object : CountDownTimer(day, 20000) {
                override fun onTick(millisUntil: Long) {
                    val totalDuring: String = stringForTime(millisUntil) //转换后的时间字符串
                    val prefix: String = if (data.isNormalDuring) getString(R.string.check_in_remaining_end_time) else getString(R.string.check_in_remaining_time) //符合显示的时间字符串前缀
                    // At 24 hours or more the original data.days value is shown unchanged; below
                    // that the live hh：mm：ss string is shown.
                    val timeShowStr: String = if (millisUntil >= 24 * (60 * 60 * 1000)) {
                        data.days.toString() + getString(R.string.real_meeting_day)
                    } else {
                        totalDuring
                    }

                    // Appends "，" plus the notice when one exists, and two spaces otherwise.
                    val postFix = if (data.awayReportNotice != null && data.awayReportNotice!!.isNotEmpty()) ("，" + data.awayReportNotice) else "  "
                    tv_top_message.text = StringBuilder(prefix).append(timeShowStr).append(postFix)
                }

                override fun onFinish() {
                    // Only sets the flag; the button is re-evaluated on the next calculateArea
                    // run, which happens on the next location fix.
                    isNormalDuring = true
                    tv_check_in.visibility = View.GONE
                }
            }.start()
        }
    }

    override fun setPostReportData(data: PostReportData) {
        // 提交报到申请，弹出成功提示框
        showSuccessDialog()
    }

    override fun setCheckInCoin(money: Double?) {
        // A null fee shows a load-failure message and does not open the check-in screen.
        if(money == null){
            context?.let {
                val showMessage = it.getString(R.string.get_data_failure)
                showMessage(showMessage)
            }
        } else {
            jurisdictionMoney = money
            // The fee is stored before launch, so the confirmation after onActivityResult shows
            // this amount. A null address is sent as "".
            CheckInActivity.launch(this, reportStatus, checkInRQ, detailAddress ?: "")
        }
    }

    override fun setPayInfo(unionPay: UnionPay) {
        // 请求支付，金额大于0时打开支付弹窗
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            // A non-numeric amount is reported to Apm, shown in a toast, and aborts the method.
            val amount: Double = try {
                unionPay.amount.toDouble()
            } catch (e: Exception) {
                Apm.remitError("CorCheckIn amount.toDouble error : " + e.localizedMessage)
                MyToastUtil.show("支付金额异常，${e.localizedMessage}")
                return
            }
            // Any positive amount opens the pay dialog tagged "gk_cor_check_in", which onEvent
            // matches on success. Zero or a negative amount skips payment and refreshes at once;
            // for example, "0.00" parses to 0.0.
            if (amount > 0) {
                mPayDialog.showCommonDialog(activity, "gk_cor_check_in", unionPay.businessType, unionPay.businessId, amount, unionPay.remark)
            }else {
                // 支付金额为0，直接请求刷新，不做别的处理
                presenter.update()
                showSuccessDialog()
            }
        } else {
            // Without a host activity, the pay dialog cannot be shown, so the user is told to
            // retry.
            MyToastUtil.show("报到失败，请重试")
        }
    }

    override fun showOrderDialog(unionPay: UnionPay) {
        // The positive action opens the order detail route with orderType 3 and the business ids.
        // The negative action asks the presenter to cancel by payId.
        showMessageDialog(
            "您有一笔订单待支付",
            "查看详情",
            "取消订单",
            {
                SkipRouterUtil.skip(
                    "/mine/order/with/detail",
                    Bundle().apply {
                        putInt("orderType", 3)
                        putString("businessId", unionPay.businessId)
                        putString("businessType", unionPay.businessType)
                    })
            },
            {
                presenter.cancelReportData(unionPay.payId)
            }
        )
    }
}
