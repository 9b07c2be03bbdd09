/*
 * Shows a bottom sheet that picks an address in steps: province, then city, then district. How
 * many steps it takes depends on type: 0 stops at province, 1 at city, and 2 goes on to district.
 * The province list comes from data in onCreate, and each province pick loads that province's
 * cities. A city pick with type 2 does not load districts itself. It passes the city to
 * countryInvoke and waits for the caller to call countryData with the districts. Every pick is
 * written into the shared resultBean, and that same instance goes to resultInvoke once the final
 * level is picked.
 */
package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.adapter.AddressCityAdapter
import com.dorvarex.lib.config.platform.adapter.AddressCountryAdapter
import com.dorvarex.lib.config.platform.adapter.AddressProvinceAdapter
import com.dorvarex.lib.config.platform.mvp.bean.AddressCity
import com.dorvarex.lib.config.platform.mvp.bean.AddressCountry
import com.dorvarex.lib.config.platform.mvp.bean.AddressDetail
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import kotlinx.android.synthetic.main.common_pop_city.view.*

/**
 *  省市区弹窗
 */

class CommonCityPop(
    val ctx: Context,
    val data: AddressSelectBean,
    val countryInvoke: (AddressCity) -> Unit,
    val resultInvoke: (AddressResultBean) -> Unit,
    val type: Int = 2//type= 0 省， type=1 省市， type=2 省市区
) : BottomPopupView(ctx) {

    private var mPLManager: LinearLayoutManager? = null

    //省
    private var mPAdapter: AddressProvinceAdapter? = null

    //市
    private var mCLManager: LinearLayoutManager? = null
    // Created in onCreate and filled again with the chosen province's cities on each province
    // pick.
    private var mCAdapter: AddressCityAdapter? = null

    //区
    private var mCOManager: LinearLayoutManager? = null
    // Filled only by countryData. Until then the district list has no data source.
    private var mCOAdapter: AddressCountryAdapter? = null

    // Holds the current selection across steps. An id of -1 with an empty name marks a level that
    // is not chosen. For example, with type 1, picking a province gives cityId -1 until a city is
    // tapped.
    private val resultBean = AddressResultBean()


    override fun getImplLayoutId(): Int {
        return R.layout.common_pop_city
    }

    // Builds the three lists and their click handlers. Only the province list gets data here. The
    // city and district lists are filled later by clicks and by countryData.
    override fun onCreate() {
        super.onCreate()
        //省
        recycler_address_province.setHasFixedSize(true)
        mPLManager = LinearLayoutManager(ctx)
        recycler_address_province.layoutManager = mPLManager
        mPAdapter = AddressProvinceAdapter(ctx)
        mPAdapter?.setOnItemClickListener {
            // A province item without a province object is recorded as not chosen (-1 and ""), but
            // its cities are still shown.
            if (it.province != null) {
                resultBean.provinceId = it.province!!.id
                resultBean.provinceName = it.province!!.name
            } else {
                resultBean.provinceId = -1
                resultBean.provinceName = ""
            }
            // Clears the city and district so an old pick is not reported with a new province. For
            // example, if the user picks city X, goes back through the province tab and picks
            // another province, cityId becomes -1 again.
            resultBean.cityId = -1
            resultBean.cityName = ""
            resultBean.countryId = -1
            resultBean.countryName = ""
            // With type 0 the flow ends here. resultInvoke receives the province only.
            if (type == 0) {
                resultInvoke.invoke(resultBean)
                dismiss()
            } else {
                recycler_address_province.visibility = View.INVISIBLE
                recycler_address_city.visibility = View.VISIBLE
                recycler_address_country.visibility = View.INVISIBLE
                // The same adapter is reused for each province, so the list is scrolled back to
                // the top after it is refilled.
                mCAdapter?.reSetList(it.cities)
                mCLManager?.scrollToPositionWithOffset(0, 0)

                tv_province.text = resultBean.provinceName
                tv_province.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
                v_province.visibility = View.INVISIBLE

                layout_city_title.visibility = View.VISIBLE
                tv_city.text = "请选择"
                tv_city.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
                v_city.visibility = View.VISIBLE

                // The district tab stays hidden until countryData makes it visible.
                layout_country_title.visibility = View.INVISIBLE
            }
        }
        recycler_address_province.adapter = mPAdapter
        mPAdapter?.reSetList(data.data)

        //市
        recycler_address_city.setHasFixedSize(true)
        mCLManager = LinearLayoutManager(ctx)
        recycler_address_city.layoutManager = mCLManager
        mCAdapter = AddressCityAdapter(ctx)
        // Stores the city but leaves the district fields alone. countryData clears them when the
        // districts arrive.
        mCAdapter?.setOnItemClickListener { it: AddressCity ->
            resultBean.cityId = it.id
            resultBean.cityName = it.name
            // With type 1 this pick is final. Otherwise the popup stays open, and countryInvoke
            // must lead to a countryData call before a district can be chosen.
            if (type == 1) {
                resultInvoke.invoke(resultBean)
                dismiss()
            } else {
                countryInvoke.invoke(it)
            }
        }
        recycler_address_city.adapter = mCAdapter

        //区
        recycler_address_country.setHasFixedSize(true)
        mCOManager = LinearLayoutManager(ctx)
        recycler_address_country.layoutManager = mCOManager
        mCOAdapter = AddressCountryAdapter(ctx)
        // A district pick always ends the flow, because this list is filled only in the
        // three-level case.
        mCOAdapter?.setOnItemClickListener {
            tv_country.text = it.name

            resultBean.countryId = it.id
            resultBean.countryName = it.name
            resultInvoke.invoke(resultBean)

            dismiss()
        }
        recycler_address_country.adapter = mCOAdapter

        //省的标题
        layout_province_title.setOnClickListener {
            recycler_address_province.visibility = View.VISIBLE
            tv_province.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
            v_province.visibility = View.VISIBLE

            recycler_address_city.visibility = View.GONE
            tv_city.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            v_city.visibility = View.INVISIBLE

            recycler_address_country.visibility = View.GONE
            tv_country.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            v_country.visibility = View.INVISIBLE
        }
        //市的标题
        layout_city_title.setOnClickListener {
            recycler_address_province.visibility = View.INVISIBLE
            tv_province.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            v_province.visibility = View.INVISIBLE

            recycler_address_city.visibility = View.VISIBLE
            tv_city.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
            v_city.visibility = View.VISIBLE

            recycler_address_country.visibility = View.INVISIBLE
            tv_country.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            v_country.visibility = View.INVISIBLE
        }
        //区的标题
        layout_country_title.setOnClickListener {
            recycler_address_province.visibility = View.INVISIBLE
            tv_province.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            v_province.visibility = View.INVISIBLE

            recycler_address_city.visibility = View.INVISIBLE
            tv_city.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            v_city.visibility = View.INVISIBLE

            recycler_address_country.visibility = View.VISIBLE
            tv_country.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
            v_country.visibility = View.VISIBLE
        }

        //关闭弹窗
        layout_address_close.setOnClickListener {
            dismiss()
        }
    }

    /**
     *  显示区列表
     */
    fun countryData(addressSelect: AddressSelectBean) {
        recycler_address_province.visibility = View.INVISIBLE
        recycler_address_city.visibility = View.INVISIBLE
        recycler_address_country.visibility = View.VISIBLE
        mCOAdapter?.reSetList(addressSelect.data[0].countys)
        mCOManager?.scrollToPositionWithOffset(0, 0)

        // Clears any district from an earlier pass, so resultBean never pairs a new city with an
        // old district.
        resultBean.countryId = -1
        resultBean.countryName = ""
        tv_province.text = resultBean.provinceName
        tv_province.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
        v_province.visibility = View.INVISIBLE

        layout_city_title.visibility = View.VISIBLE
        // The city tab shows the chosen name in gray, while the district tab becomes the active
        // one with a prompt.
        tv_city.text = resultBean.cityName
        tv_city.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
        v_city.visibility = View.INVISIBLE

        layout_country_title.visibility = View.VISIBLE
        tv_country.text = "请选择"
        tv_country.setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
        v_country.visibility = View.VISIBLE
        layout_country_title.visibility = View.VISIBLE
    }
}
