/*
 * Shows one meeting trip and lets the user edit and save it, while a presenter does the loading,
 * date formatting and saving. The launch extras go to the presenter first, and initData then asks
 * it to load. The result arrives in loadDataResult or loadDataError, which swap between the detail
 * layout and the empty layout. The three date rows open GkhwTripTimePop popups that write the
 * picked text straight into their TextViews, and Save reads every field back as a string for
 * updateTrip.
 */
package com.gk.app.gkhw.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMeetingTripBean
import com.gk.app.gkhw.mvp.contract.GkhwTripDetailContract
import com.gk.app.gkhw.mvp.presenter.GkhwTripDetailPresenter
import com.gk.app.gkhw.ui.widget.GkhwTripTimePop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click

/**
 * 会议行程详情
 */
class GkhwTripDetailActivity :
    BaseMvpActivity<GkhwTripDetailContract.IGkhwTripDetailView, GkhwTripDetailPresenter>(),
    GkhwTripDetailContract.IGkhwTripDetailView {

    override fun getContentLayoutId(): Int = R.layout.gkhw_activity_trip_detail

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GkhwTripDetailPresenter = GkhwTripDetailPresenter()

    /**
     * Hands the launch extras to the presenter unread, because this activity parses none of them
     * itself.
     */
    override fun getBundleExtras(extras: Bundle?) {
        mPresenter.handleBundleExtras(extras)
    }

    override fun initView() {
        findViewById<AppCompatImageView>(R.id.iv_close).click { onBackPressed() }
        // Hides the keyboard first, then reads all seven fields at the moment of the tap, so any
        // edits typed or picked after loading are included.
        findViewById<TextView>(R.id.tv_save).click {
            hideSoftInputFromWindow(this)
            // The arguments follow the same order in which loadDataResult fills the fields: hotel
            // name, stay date, room requirement, arrival time, arrival traffic info, return time
            // and return traffic info. The date fields are sent as their displayed text, in
            // whatever format the popup or the presenter's formatter produced.
            mPresenter.updateTrip(
                findViewById<AppCompatEditText>(R.id.et_hotel_name).text.toString(),
                findViewById<TextView>(R.id.et_zsrq).text.toString(),
                findViewById<AppCompatEditText>(R.id.et_fjyq).text.toString(),
                findViewById<TextView>(R.id.et_ddsj).text.toString(),
                findViewById<AppCompatEditText>(R.id.et_ddccxx).text.toString(),
                findViewById<TextView>(R.id.et_fcsj).text.toString(),
                findViewById<AppCompatEditText>(R.id.et_fcccxx).text.toString()
            )
        }
        findViewById<ConstraintLayout>(R.id.layout_trip_zsrq).click {
            // Unlike the two time rows below, this picker is built with true as its second
            // argument. The picked string replaces the stay-date text, which Save later reads
            // back.
            val pop = GkhwTripTimePop(this, true) { time ->
                findViewById<TextView>(R.id.et_zsrq).text = time
            }
            XPopup.Builder(this).asCustom(pop).show()
        }
        findViewById<ConstraintLayout>(R.id.layout_trip_ddsj).click {
            val pop = GkhwTripTimePop(this) { time ->
                findViewById<TextView>(R.id.et_ddsj).text = time
            }
            XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                    }
                })
                .asCustom(pop).show()
        }
        findViewById<ConstraintLayout>(R.id.layout_trip_fcsj).click {
            val pop = GkhwTripTimePop(this) { time ->
                findViewById<TextView>(R.id.et_fcsj).text = time
            }
            XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                    }
                })
                .asCustom(pop).show()
        }
    }

    override fun initData() {
        mPresenter.loadData()
    }

    /**
     * The stay date is formatted by getYMDData and both travel times by getYMDHMData, so the
     * presenter decides every date format shown here.
     */
    override fun loadDataResult(bean: GkhwMeetingTripBean) {
        // INVISIBLE rather than GONE keeps the hidden layout's space, so swapping the detail and
        // empty views does not move the surrounding layout.
        findViewById<View>(R.id.layout_detail).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_empty).visibility = View.INVISIBLE
        findViewById<AppCompatEditText>(R.id.et_hotel_name).setText(bean.hotelName)
        findViewById<TextView>(R.id.et_zsrq).text = mPresenter.getYMDData(bean.stayStartTime)
        findViewById<AppCompatEditText>(R.id.et_fjyq).setText(bean.roomRequire)
        findViewById<TextView>(R.id.et_ddsj).text = mPresenter.getYMDHMData(bean.arriveTime)
        findViewById<AppCompatEditText>(R.id.et_ddccxx).setText(bean.arriveTrafficInfo)
        findViewById<TextView>(R.id.et_fcsj).text = mPresenter.getYMDHMData(bean.returnTime)
        findViewById<AppCompatEditText>(R.id.et_fcccxx).setText(bean.returnTrafficInfo)
        // The assigned-room block is hidden only when room number, room type and settled hotel
        // name are all null or empty. If any one has a value, all three are written; for example,
        // a room type with no number shows the type and an empty number.
        if (bean.roomNumber.isNullOrEmpty() && bean.roomType.isNullOrEmpty() && bean.settleHotelName.isNullOrEmpty()) {
            findViewById<View>(R.id.layout_detail1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.et_hotel_type).text = bean.settleHotelName
            findViewById<TextView>(R.id.et_fjlx).text = bean.roomType
            findViewById<TextView>(R.id.et_fjh).text = bean.roomNumber
        }
    }

    /**
     * Mirrors loadDataResult: it hides the form and shows the empty layout with the given message
     * in tv_desc.
     */
    override fun loadDataError(msg: String) {
        findViewById<View>(R.id.layout_detail).visibility = View.INVISIBLE
        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_desc).text = msg
    }

    override fun finishPage() {
        finish()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Releases the presenter's disposables and closes the keyboard, both before super.onDestroy
     * runs.
     */
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        hideSoftInputFromWindow(this)
        super.onDestroy()
    }
}
