/*
 * Runs a four-level address picker (province, city, county, street), with one RecyclerView per
 * level and a tab header above each. Provinces come from the presenter's loadPAC and arrive
 * through loadAddressResult with type 1. Picking a province fills the city list straight from that
 * province item. Picking a city or county clears the next list and asks the presenter for its
 * data. Every pick writes into the shared resultBean and resets all deeper levels to id -1 and an
 * empty name. The save button hands the bean back as the "address" extra with RESULT_OK once the
 * required level is chosen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkAddressSelectContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkAddressSelectPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.address.GkAddressCityAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.address.GkAddressCountyAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.address.GkAddressProvinceAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.address.GkAddressStreetAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressStreet
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.gkfwtc_activity_address_select.*
import java.io.Serializable

/**
 * desc：地址选择页面
 */

class GkAddressSelectActivity : BaseMvpActivity<GkAddressSelectContract.IGkAddressSelectView, GkAddressSelectPresenter>(), GkAddressSelectContract.IGkAddressSelectView {

    override fun createPresenter(): GkAddressSelectPresenter = GkAddressSelectPresenter()

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_address_select

    /**
     * True means save needs a street; false means a county is enough. It stays true unless the
     * launching intent carries "bMustStreet" set to false.
     */
    private var bMustStreet = true

    /**
     * A null bundle or a missing key keeps the default of true. Of the two launchers below, only
     * launchCityOrStreet sends false.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            bMustStreet = extras.getBoolean("bMustStreet", true)
        }
    }

    /**
     * There is one adapter and layout-manager pair per level, all created in initView. Until then
     * they are null, so the safe calls in loadAddressResult and loadStreetResult quietly do
     * nothing.
     */
    internal var mCAdapter: GkAddressCityAdapter? = null
    internal var mCLManager: LinearLayoutManager? = null
    internal var mCOAdapter: GkAddressCountyAdapter? = null
    private var mCOManager: LinearLayoutManager? = null
    private var mPAdapter: GkAddressProvinceAdapter? = null
    private var mPLManager: LinearLayoutManager? = null
    internal var mSTAdapter: GkAddressStreetAdapter? = null
    private var mSTManager: LinearLayoutManager? = null

    /**
     * Each level has an id and a name, and id -1 means that level is not chosen. initView starts
     * every level at -1 and "".
     */
    internal val resultBean = AddressResultBean() // 地址选择结果

    /**
     * Colours each tab header after a chosen level dark (for example, the city header once a
     * province is set), otherwise grey. It then darkens the header at selectIndex and shows only
     * that tab's indicator. Indexes outside 0..3 (the street click passes 4) match no branch, so
     * the indicators stay as they were and only the colours change.
     */
    internal fun updateTabUi(selectIndex: Int) {
        if (resultBean.provinceId != -1) {
            tv_city.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF3F4755))
        } else {
            tv_city.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF89919F))
        }
        if (resultBean.cityId != -1) {
            tv_county.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF3F4755))
        } else {
            tv_county.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF89919F))
        }
        if (resultBean.countryId != -1) {
            tv_street.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF3F4755))
        } else {
            tv_street.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF89919F))
        }
        when (selectIndex) {
            0 -> {
                v_province.visibility = View.VISIBLE
                v_city.visibility = View.INVISIBLE
                v_county.visibility = View.INVISIBLE
                v_street.visibility = View.INVISIBLE
            }
            1 -> {
                v_province.visibility = View.INVISIBLE
                tv_city.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF3F4755))
                v_city.visibility = View.VISIBLE
                v_county.visibility = View.INVISIBLE
                v_street.visibility = View.INVISIBLE
            }
            2 -> {
                v_province.visibility = View.INVISIBLE
                v_city.visibility = View.INVISIBLE
                tv_county.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF3F4755))
                v_county.visibility = View.VISIBLE
                v_street.visibility = View.INVISIBLE
            }
            3 -> {
                v_province.visibility = View.INVISIBLE
                v_city.visibility = View.INVISIBLE
                v_county.visibility = View.INVISIBLE
                tv_street.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF3F4755))
                v_street.visibility = View.VISIBLE
            }
        }

        // The save button turns blue under the same condition the save click checks: a street when
        // bMustStreet is true, a county otherwise. Otherwise it stays grey.
        if (bMustStreet) {
            if (resultBean.streetId != -1) {
                getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF127BF3))
            } else {
                getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FFBFC7D5))
            }
        } else {
            if (resultBean.countryId != -1) {
                getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF127BF3))
            } else {
                getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FFBFC7D5))
            }
        }
    }

    /**
     * Unlike updateTabUi, the colours here depend only on selectIndex: the selected header is dark
     * and the other three are grey. The save button colour looks only at streetId and ignores
     * bMustStreet.
     */
    private fun updateTabUi2(selectIndex: Int) {
        when (selectIndex) {
            0 -> {
                tv_province.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
                v_province.visibility = View.VISIBLE
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_city.visibility = View.INVISIBLE
                tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_county.visibility = View.INVISIBLE
                tv_street.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_street.visibility = View.INVISIBLE
            }
            1 -> {
                tv_province.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_province.visibility = View.INVISIBLE
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
                v_city.visibility = View.VISIBLE
                tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_county.visibility = View.INVISIBLE
                tv_street.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_street.visibility = View.INVISIBLE
            }
            2 -> {
                tv_province.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_province.visibility = View.INVISIBLE
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_city.visibility = View.INVISIBLE
                tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
                v_county.visibility = View.VISIBLE
                tv_street.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_street.visibility = View.INVISIBLE
            }
            3 -> {
                tv_province.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF89919F))
                v_province.visibility = View.INVISIBLE
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_city.visibility = View.INVISIBLE
                tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
                v_county.visibility = View.INVISIBLE
                tv_street.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
                v_street.visibility = View.VISIBLE
            }
        }
        if (resultBean.streetId != -1) {
            getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FF127BF3))
        } else {
            getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FFBFC7D5))
        }
    }

    /**
     * Holds the first province response. Clicking the province tab fetches again only while this
     * is still null.
     */
    private var apiBean: AddressSelectBean? = null
    /**
     * type picks the level: 1 is provinces (the whole data list), 2 is the first data element's
     * countys, and 3 is its streets. For types 2 and 3, null or empty data leaves the list
     * unchanged, which after a city or county click is the emptied list. Each refill scrolls back
     * to the top.
     */
    override fun loadAddressResult(addressSelect: AddressSelectBean, type: Int) {
        when (type) {
            3 -> {
                if (addressSelect.data != null && addressSelect.data!!.size > 0) {
                    mSTAdapter?.reSetList(addressSelect.data!![0].streets)
                    mSTManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            2 -> {
                if (addressSelect.data != null && addressSelect.data!!.size > 0) {
                    mCOAdapter?.reSetList(addressSelect.data!![0].countys)
                    mCOManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            1 -> {
                apiBean = addressSelect
                mPAdapter?.reSetList(addressSelect.data)
                mPLManager?.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * A second way to receive streets: it replaces the street list directly, with no wrapping
     * bean.
     */
    override fun loadStreetResult(streets: ArrayList<AddressStreet>) {
        mSTAdapter?.reSetList(streets)
        mSTManager?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Builds the four lists and their click handlers, the tab headers and the save button. Each
     * list click moves the picker one level deeper.
     */
    override fun initView() {
        StatusBarCompat.setStatusBarColor(this@GkAddressSelectActivity, ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        getTitleRightTextView()?.setTextColor(ContextCompat.getColor(this,R.color.common_color_FFBFC7D5))
        // Starts with nothing chosen, so the tab and save colours begin in their unset state.
        resultBean.provinceId = -1
        resultBean.provinceName = ""
        resultBean.cityId = -1
        resultBean.cityName = ""
        resultBean.countryId = -1
        resultBean.countryName = ""
        resultBean.streetId = -1
        resultBean.streetName = ""

        // 省份
        mPLManager = LinearLayoutManager(this)
        recycler_address_province.layoutManager = mPLManager
        mPAdapter = GkAddressProvinceAdapter(this)// 创建Adapter
        // A province item brings its own cities, so the city list fills with no request. If the
        // item has no province, the province level is cleared but the city list still switches in.
        mPAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                if (it.province != null) {
                    resultBean.provinceId = it.province!!.id
                    resultBean.provinceName = it.province!!.name
                } else {
                    resultBean.provinceId = -1
                    resultBean.provinceName = ""
                }
                // Clearing every deeper level makes sure a later save can never carry a city,
                // county or street left over from a different province.
                resultBean.cityId = -1
                resultBean.cityName = ""
                resultBean.countryId = -1
                resultBean.countryName = ""
                resultBean.streetId = -1
                resultBean.streetName = ""
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.VISIBLE
                recycler_address_county.visibility = View.INVISIBLE
                recycler_address_street.visibility = View.INVISIBLE

                mCAdapter?.reSetList(it.cities)
                mCLManager?.scrollToPositionWithOffset(0, 0)

                // The deeper tabs show placeholder text again because their earlier picks were
                // just cleared.
                tv_province.text = resultBean.provinceName
                tv_city.text = "城市"
                tv_county.text = "县区"
                tv_street.text = "街道"
                updateTabUi(1)
            }
        }
        recycler_address_province.adapter = mPAdapter

        // 城市
        mCLManager = LinearLayoutManager(this)
        recycler_address_city.layoutManager = mCLManager
        mCAdapter = GkAddressCityAdapter(this)// 创建Adapter
        // Picking a city keeps the province, clears county and street, and switches to the county
        // list.
        mCAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                resultBean.cityId = it.id
                resultBean.cityName = it.name
                resultBean.countryId = -1
                resultBean.countryName = ""
                resultBean.streetId = -1
                resultBean.streetName = ""
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                recycler_address_county.visibility = View.VISIBLE
                recycler_address_street.visibility = View.INVISIBLE

                // Emptying the list first means the last city's counties are not shown while the
                // request for this city runs. The new list comes back through loadAddressResult
                // with type 2.
                mCOAdapter?.reSetList(null)
                // 拉取县区信息
                mPresenter.loadCounty(resultBean.cityId)

                tv_city.text = resultBean.cityName
                tv_county.text = "县区"
                tv_street.text = "街道"
                updateTabUi(2)
            }
        }
        recycler_address_city.adapter = mCAdapter

        // 城镇
        mCOManager = LinearLayoutManager(this)
        recycler_address_county.layoutManager = mCOManager
        mCOAdapter = GkAddressCountyAdapter(this)// 创建Adapter
        // Same pattern one level down: keep province and city, clear the street, switch to the
        // street list, and request streets for this county.
        mCOAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                resultBean.countryId = it.id
                resultBean.countryName = it.name
                resultBean.streetId = -1
                resultBean.streetName = ""
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                recycler_address_county.visibility = View.INVISIBLE
                recycler_address_street.visibility = View.VISIBLE

                // The street list stays empty until the view receives streets for the new county.
                mSTAdapter?.reSetList(null)
                mPresenter.loadStreet(resultBean.countryId)

                tv_county.text = resultBean.countryName
                tv_street.text = "街道"
                updateTabUi(3)
            }
        }
        recycler_address_county.adapter = mCOAdapter

        // 街道
        mSTManager = LinearLayoutManager(this)
        recycler_address_street.layoutManager = mSTManager
        mSTAdapter = GkAddressStreetAdapter(this)// 创建Adapter
        // The street is the last level, so no list changes. updateTabUi(4) matches no tab branch
        // and only refreshes colours, which turns save blue.
        mSTAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                resultBean.streetId = it.id
                resultBean.streetName = it.name
                tv_street.text = it.name
                updateTabUi(4)
            }
        }
        recycler_address_street.adapter = mSTAdapter
        // 省份
        layout_province_title.click {
            recycler_address_province.visibility = View.VISIBLE
            recycler_address_city.visibility = View.INVISIBLE
            recycler_address_county.visibility = View.INVISIBLE
            recycler_address_street.visibility = View.INVISIBLE
            updateTabUi(0)
            if (apiBean == null) {
                mPresenter.loadPAC()
            }
        }
        // 城市
        layout_city_title.setOnClickListener {
            if (resultBean.provinceId != -1) {
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.VISIBLE
                recycler_address_county.visibility = View.INVISIBLE
                recycler_address_street.visibility = View.INVISIBLE
                updateTabUi(1)
            }
        }
        // 城镇
        layout_county_title.setOnClickListener {
            if (resultBean.cityId != -1) {
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                recycler_address_county.visibility = View.VISIBLE
                recycler_address_street.visibility = View.INVISIBLE
                mPresenter.loadCounty(resultBean.cityId)
                updateTabUi(2)
            }
        }
        // 街道
        layout_street_title.setOnClickListener {
            if (resultBean.countryId != -1) {
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                recycler_address_county.visibility = View.INVISIBLE
                recycler_address_street.visibility = View.VISIBLE
                mPresenter.loadStreet(resultBean.countryId)
                updateTabUi(3)
            }
        }

        // Does nothing while the required level is unset (-1). The cast needs AddressResultBean to
        // be Serializable, or it throws ClassCastException.
        getTitleRightTextView().click {
            if (bMustStreet) {
                if (resultBean.streetId != -1) {
                    val intent = Intent()// 创建Intent对象
                    intent.putExtra("address", resultBean as Serializable)// 把返回数据存入Intent
                    setResult(Activity.RESULT_OK, intent)// 设置返回数据
                    finish()// 关闭Activity
                }
            } else {
                if (resultBean.countryId != -1) {
                    val intent = Intent()// 创建Intent对象
                    intent.putExtra("address", resultBean as Serializable)// 把返回数据存入Intent
                    setResult(Activity.RESULT_OK, intent)// 设置返回数据
                    finish()// 关闭Activity
                }
            }
        }
    }

    /**
     * The first province load. Its result fills the province list through loadAddressResult with
     * type 1.
     */
    override fun initData() {
        mPresenter.loadPAC()
    }

    /**
     * The presenter's releaseDispose is called before super.onDestroy.
     */
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun getTitleString(): String = "选择地区"

    override fun getTitleId(): Int = 0

    override fun getRightTitleString(): String = "保存"

    override fun showCommonTitleLayout(): Boolean = true

    companion object {
        /**
         * Puts no extra in the intent, so bMustStreet stays true and save needs a street. The
         * result comes back to the caller under requestCode.
         */
        fun launchStreet(context: Activity, requestCode: Int) {
            val intent = Intent(context, GkAddressSelectActivity::class.java)
            context.startActivityForResult(intent,requestCode)
        }
        /**
         * Sends bMustStreet false, so save is allowed once a county is chosen.
         */
        fun launchCityOrStreet(context: Activity, requestCode: Int) {
            val intent = Intent(context, GkAddressSelectActivity::class.java)
            intent.putExtra("bMustStreet",false)
            context.startActivityForResult(intent,requestCode)
        }
    }
}
