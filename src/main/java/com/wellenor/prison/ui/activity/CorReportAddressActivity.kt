/*
 * Lets the user search for and pick a report address on an AMap map, then returns it as a Tip to
 * the caller. The search button asks the injected presenter to search; when setData receives a
 * list, it fills the result list. Tapping a result hides the search panel, fills the bottom card,
 * drops a marker and moves the camera there, and keeps the Tip in locationData. The confirm button
 * puts that Tip into the result intent. Each activity lifecycle callback is passed on to the map
 * view.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.help.Tip
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.hideSoftInput
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter
import com.wellenor.prison.ui.adapter.ReportAddressAdapter

import kotlinx.android.synthetic.main.layout_cor_report_address.*

import javax.inject.Inject

/**
 * 矫正报备地址选择
 */
class CorReportAddressActivity : BaseActivity() {
    @Inject
    lateinit var presenter: CorRegisterOnlinePresenter
    lateinit var mAdapter: ReportAddressAdapter
    /**
     * The last chosen Tip. It is assigned only when a non-null Tip reaches loadingBottomView, and
     * it is read only by the confirm button.
     */
    lateinit var locationData : Tip

    /**
     * Fills presenter through the application's base component, extended with an ApiModule built
     * on this activity.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    override fun initView() {
        setContentView(R.layout.layout_cor_report_address)
        setToolbar()
        setOnclick()
        requestLocationService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view must get onCreate with the saved state before its later lifecycle calls.
        // This relies on v_map already being in the content view at this point.
        initAMap(savedInstanceState)
    }

    private fun initAMap(savedInstanceState: Bundle?) {
        v_map.onCreate(savedInstanceState)
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        // Locates once and centres the map on the device, drawn with the custom icon.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cor_location))
        // A transparent fill together with the zero stroke below hides the accuracy circle around
        // the location dot.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle.strokeWidth(0f)
        val mAMap = v_map.map
        mAMap.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.isScaleControlsEnabled = false
        mAMap.uiSettings.isMyLocationButtonEnabled = false
        mAMap.uiSettings.isRotateGesturesEnabled = false
        mAMap.isMyLocationEnabled = true
        // Sets the starting zoom. Picking a result later overrides it with 17.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16f))
    }

    private fun setOnclick() {
        tv_search.setOnClickListener {
            presenter.searchAddressByKey()
            et_search.hideSoftInput()
        }
        tv_address_ok.setOnClickListener {
            // Reuses the intent that launched this activity as the result. The caller must read
            // the Tip under the same "locationData" key.
            intent.putExtra("locationData",locationData)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        // Both the bottom search bar and the up arrow close the detail card and return to the
        // search panel.
        ll_search_bottom.setOnClickListener {
            ll_bottom_view.visibility = View.GONE
            ll_search.visibility = View.VISIBLE
            et_search.hideSoftInput()
        }
        iv_cor_report_up.setOnClickListener {
            ll_bottom_view.visibility = View.GONE
            ll_search.visibility = View.VISIBLE
            et_search.hideSoftInput()
        }
    }

    /**
     * Trimmed so that surrounding spaces don't change the query. The same key is also handed to
     * each new adapter.
     */
    fun getSearchKey(): String {
        return et_search.text.toString().trim()
    }

    private fun setToolbar() {
        tv_main_title.text = getString(R.string.report_address_title)
        rl_toolbar_back.setOnClickListener { close() }
    }

    /**
     * Any data that is not a list is ignored. The cast to Tip is unchecked, and every call builds
     * a fresh adapter in place of the old one.
     */
    override fun setData(data: Any) {
        if (data is MutableList<*>) {
            mAdapter = ReportAddressAdapter(data as MutableList<Tip>, getSearchKey())
            ll_bottom_view.visibility = View.GONE
            rcv_report_address.adapter = mAdapter
            rcv_report_address.layoutManager = LinearLayoutManager(this)
            mAdapter.setOnItemClickListener { _, _, position ->
                val locationData = mAdapter.data[position]
                ll_search.visibility = View.GONE
                v_gary_bg.visibility = View.GONE
                loadingBottomView(locationData)
            }
        }
    }

    private fun loadingBottomView(data: Tip?) {
        // A null Tip keeps the earlier locationData, but the card is still shown.
        if (null != data) {
            this.locationData = data
        }
        ll_bottom_view.visibility = View.VISIBLE
        tv_search_bottom.text = data?.name
        tv_address_title.text = data?.name
        tv_address_context.text = "${data?.district}${data?.address}"
        goLocation(data)
    }

    private fun goLocation(tip: Tip?) {
        val mAMap = v_map.map
        // A Tip without a point falls back to 0.0, 0.0.
        val tar = LatLng(tip?.point?.latitude ?: 0.0, tip?.point?.longitude?: 0.0)
        var markOption = MarkerOptions()
        markOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cor_location))
        markOption.title(tip?.name)
        markOption.position(tar)
        // Markers are never removed here, so each selection adds another one to the map.
        mAMap.addMarker(markOption)
        // The arguments are target, zoom 12, tilt 0 and bearing 30. The zoomTo(17f) that follows
        // replaces only the zoom, so the target and bearing stay.
        val cameraPosition = CameraPosition(tar, 12f, 0f, 30f)
        val mMapStatusUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        v_map.map.moveCamera(mMapStatusUpdate)
        v_map.map.moveCamera(CameraUpdateFactory.zoomTo(17f))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses a safe call on v_map here, unlike the other lifecycle forwards.
        v_map?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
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

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, CorReportAddressActivity::class.java)
            context.startActivity(intent)
        }
        /**
         * Only the two result launchers let the caller receive the chosen Tip. The plain launch
         * discards it.
         */
        fun launchForResult(activity: Activity,requestCode : Int) {
            val intent = Intent(activity, CorReportAddressActivity::class.java)
            activity.startActivityForResult(intent,requestCode)
        }

        fun fragmentLaunchForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, CorReportAddressActivity::class.java)
            fragment.startActivityForResult(intent,requestCode)
        }
    }
}
