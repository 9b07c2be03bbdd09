/*
 * Lets the user pick a province, then a city, then a county from three stacked lists, and returns
 * the choice to the screen that opened it. The presenter fills the province list through loadPAC,
 * and the result arrives in loadAddressResult with type 1. Each province item carries its own
 * cities, so the city list is filled locally. Picking a city asks the presenter for counties,
 * which come back with type 2. resultBean holds the running selection, where -1 ids and empty
 * names mark unchosen levels, and each pick clears every lower level.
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
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressStreet
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.gkfwtc_activity_address_select.*

class GkCitySelectActivity : BaseMvpActivity<GkAddressSelectContract.IGkAddressSelectView, GkAddressSelectPresenter>(),
    GkAddressSelectContract.IGkAddressSelectView {

    companion object {
        /**
         * Opens the picker for a result. When the user saves, the selection comes back to the
         * caller's onActivityResult as the AddressResultBean under the extra key "address".
         */
        fun navigator(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, GkCitySelectActivity::class.java), requestCode)
        }
    }

    // Holds the latest type 1 result. It stays null until that result arrives, and the province
    // tab uses the null to decide whether to request the data again.
    private var apiBean: AddressSelectBean? = null

    private var mPLManager: LinearLayoutManager? = null
    private var mPAdapter: GkAddressProvinceAdapter? = null

    var mCLManager: LinearLayoutManager? = null
    var mCAdapter: GkAddressCityAdapter? = null

    private var mCOManager: LinearLayoutManager? = null
    var mCOAdapter: GkAddressCountyAdapter? = null


    // Holds the selection being built. An id of -1 with an empty name means that level is not
    // chosen yet. The tab handlers, the save handler and updateTabUi all compare the ids against
    // -1.
    val resultBean : AddressResultBean = AddressResultBean()

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_activity_address_select
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getTitleString(): String {
        return "选择地区"
    }

    override fun getRightTitleString(): String {
        return "保存"
    }

    override fun createPresenter(): GkAddressSelectPresenter {
        return GkAddressSelectPresenter()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView?.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFBFC7D5))
        // Starts with nothing chosen, so the city tab, the county tab and the save action have no
        // effect until the user picks. The street fields are reset too, even though this screen
        // hides the street tab.
        resultBean.provinceId = -1
        resultBean.provinceName = ""
        resultBean.cityId = -1
        resultBean.cityName = ""
        resultBean.countryId = -1
        resultBean.countryName = ""
        resultBean.streetId = -1
        resultBean.streetName = ""
        //========================province==============================
        mPLManager = LinearLayoutManager(this)
        recycler_address_province.layoutManager = mPLManager
        mPAdapter = GkAddressProvinceAdapter(this)
        // Stores the picked province, or -1 and an empty name if the item has no province object.
        // It then clears city and county and shows the city list, filled from the item's own
        // cities without calling the presenter.
        mPAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                if (it.province!=null){
                    resultBean.provinceId = it.province!!.id
                    resultBean.provinceName = it.province!!.name
                }else{
                    resultBean.provinceId = -1
                    resultBean.provinceName = ""
                }

                resultBean.cityId = -1
                resultBean.cityName = ""
                resultBean.countryId = -1
                resultBean.countryName = ""
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.VISIBLE
                recycler_address_county.visibility = View.INVISIBLE
                mCAdapter?.reSetList(it.cities)
                // Scrolls the city list back to the top, so the scroll position from a previously
                // picked province does not carry over.
                mCLManager?.scrollToPositionWithOffset(0, 0)
                tv_province.text = resultBean.provinceName
                tv_city.text = "城市"
                tv_county.text = "县区"
                // Runs after the city and county ids are reset, so updateTabUi shows the county
                // tab and the save text in their unset colors.
                updateTabUi(1)
            }
        }
        recycler_address_province.adapter = mPAdapter
        //========================city==============================
        mCLManager = LinearLayoutManager(this)
        recycler_address_city.layoutManager = mCLManager
        mCAdapter = GkAddressCityAdapter(this)
        // Stores the picked city and clears the county. The county list is emptied before
        // loadCounty is called, so the previous city's counties are not shown while the new ones
        // load. The new counties arrive later in loadAddressResult with type 2.
        mCAdapter?.setOnItemClickListener{
            actionDebounceHandle {
                resultBean.cityId = it.id
                resultBean.cityName = it.name

                resultBean.countryId = -1
                resultBean.countryName = ""
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                recycler_address_county.visibility = View.VISIBLE
                mCOAdapter?.reSetList(null)
                mPresenter.loadCounty(resultBean.cityId)
                tv_city.text = resultBean.cityName
                tv_county.text = "县区"
                updateTabUi(2)
            }
        }
        recycler_address_city.adapter = mCAdapter
        //========================county==============================
        mCOManager = LinearLayoutManager(this)
        recycler_address_county.layoutManager = mCOManager
        mCOAdapter = GkAddressCountyAdapter(this)
        // This pick completes the selection. Because countryId is now set, updateTabUi(2) switches
        // the save text to common_color_FF127BF3. The county list stays on screen so the user can
        // pick again.
        mCOAdapter?.setOnItemClickListener{
            actionDebounceHandle {
                resultBean.countryId = it.id
                resultBean.countryName = it.name
                tv_county.text = resultBean.countryName
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                updateTabUi(2)
            }
        }
        recycler_address_county.adapter = mCOAdapter


        // The province tab always opens its list. If the province data never arrived (apiBean is
        // still null), it asks the presenter to load it again.
        layout_province_title.click {
            recycler_address_province.visibility = View.VISIBLE
            recycler_address_city.visibility = View.INVISIBLE
            recycler_address_county.visibility = View.INVISIBLE
            updateTabUi(0)
            if (apiBean==null){
                mPresenter.loadPAC()
            }
        }
        // The city and county tabs do nothing until the level above is chosen. For example, while
        // provinceId is -1, a tap on the city tab is ignored.
        layout_city_title.setOnClickListener {
            if (resultBean.provinceId!=-1){
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.VISIBLE
                recycler_address_county.visibility = View.INVISIBLE
                updateTabUi(1)
            }
        }
        layout_county_title.setOnClickListener {
            if (resultBean.cityId!=-1){
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.INVISIBLE
                recycler_address_county.visibility = View.VISIBLE
                updateTabUi(2)
            }
        }
        layout_street_title.visibility = View.GONE
        // Save does nothing until a county is chosen. After that it returns resultBean under
        // "address" with RESULT_OK and closes the screen.
        titleRightTextView.click {
            if (resultBean.countryId!=-1){
                val intent = Intent()
                intent.putExtra("address", resultBean)
                this.setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initData() {
        mPresenter.loadPAC()
    }


    // Type 1 carries the full province data and is also kept in apiBean. Type 2 carries the
    // counties for the requested city, and only the countys of its first element are shown. If the
    // data is null or empty, the county list stays as the city click left it. Other types are
    // ignored.
    override fun loadAddressResult(addressSelect: AddressSelectBean, type: Int) {
        when(type){
            1-> {
                apiBean = addressSelect
                mPAdapter?.reSetList(addressSelect.data)
                mPLManager?.scrollToPositionWithOffset(0, 0)
            }
            2-> {
                if (addressSelect.data!=null&&addressSelect.data?.size!!>0){
                    mCOAdapter?.reSetList(addressSelect.data?.get(0)?.countys)
                    mCOManager?.scrollToPositionWithOffset(0, 0)
                }
            }
        }
    }

    // Street results are not used on this screen, so this handler is left empty.
    override fun loadStreetResult(streets: ArrayList<AddressStreet>) {
    }

    // Redraws the tab bar from the current selection. For example, with provinceId 5, cityId -1
    // and selectIndex 1, the city text gets common_color_FF3F4755 and the county text gets
    // common_color_FF89919F. Only v_city is shown, and the save text keeps common_color_FFBFC7D5.
    // An index of 3 hides all three markers.
    fun updateTabUi(selectIndex:Int){
        if (resultBean.provinceId!=-1) {
            tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
        }else{
            tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
        }

        if (resultBean.cityId!=-1) {
            tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
        }else{
            tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
        }

        // For index 1 and 2, the text of the open tab is set to common_color_FF3F4755 even when
        // its id is still -1. This overrides the color chosen above.
        when(selectIndex){
            0->{
                v_province.visibility = View.VISIBLE
                v_city.visibility = View.INVISIBLE
                v_county.visibility = View.INVISIBLE
            }
            1->{
                v_province.visibility = View.INVISIBLE
                tv_city.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
                v_city.visibility = View.VISIBLE
                v_county.visibility = View.INVISIBLE
            }
            2->{
                v_province.visibility = View.INVISIBLE
                v_city.visibility = View.INVISIBLE
                tv_county.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
                v_county.visibility = View.VISIBLE
            }
            3->{
                v_province.visibility = View.INVISIBLE
                v_city.visibility = View.INVISIBLE
                v_county.visibility = View.INVISIBLE
            }
        }


        if (resultBean.countryId!=-1) {
            titleRightTextView?.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF127BF3))
        }else{
            titleRightTextView?.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFBFC7D5))
        }
    }

    override fun onDestroy() {
        // Releases the presenter before super.onDestroy runs, while the activity is still intact.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

}
