/*
 * A two-step bottom sheet for picking a province and then a city from the lists in a
 * SrysAddressSelect, reporting the result through resultInvoke. onCreate fills the province list.
 * A province tap swaps to the city list, loads that province's cities, stores the province into
 * the shared resultBean and clears any earlier city. A city tap fills in the city, hands
 * resultBean to the callback and dismisses. The two title tabs only switch which list and tab
 * highlight is visible, without touching resultBean.
 */
package com.gk.app.srys.ui.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysAddressResultBean
import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.ui.adapter.SrysAddressCityAdapter
import com.gk.app.srys.ui.adapter.SrysAddressProvinceAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

class SrysCityPop(
    val ctx: Context,
    val data: SrysAddressSelect,
    val resultInvoke: (result: SrysAddressResultBean)->Unit
):
    BottomPopupView(ctx) {

    /**
     * Nullable because they are built in onCreate. The province click handler reads mCAdapter and
     * mCLManager, which are assigned further down in onCreate; it only runs on a tap, after
     * onCreate has finished, so they are set by then.
     */
    private var mPLManager: LinearLayoutManager? = null
    private var mCLManager: LinearLayoutManager? = null
    private var mPAdapter: SrysAddressProvinceAdapter? = null
    private var mCAdapter: SrysAddressCityAdapter? = null

    override fun getImplLayoutId(): Int = R.layout.srys_pop_city


    /**
     * One instance is written by both click handlers and passed to resultInvoke. The province
     * fields are set first and the city fields only on a city tap. A value of -1 with an empty
     * name marks an unset part.
     */
    private val resultBean = SrysAddressResultBean()

    override fun onCreate() {
        super.onCreate()

        findViewById<RecyclerView>(R.id.recycler_address_province).setHasFixedSize(true)
        mPLManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.recycler_address_province).layoutManager = mPLManager
        mPAdapter = SrysAddressProvinceAdapter(ctx)
        mPAdapter?.setOnItemClickListener {
            findViewById<RecyclerView>(R.id.recycler_address_province).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recycler_address_city).visibility = View.VISIBLE

            // Loads the tapped province's cities into the city list, then scrolls back to the top
            // so a new province does not open at the old scroll offset.
            mCAdapter?.reSetList(it.cities)
            mCLManager?.scrollToPositionWithOffset(0,0)

            // A province entry with a null province is recorded as id -1 with an empty name.
            if (it.province!=null){
                resultBean.provinceId = it.province!!.id
                resultBean.provinceName = it.province!!.name
            }else{
                resultBean.provinceId = -1
                resultBean.provinceName = ""
            }
            // Clears the city so a city picked under an earlier province cannot be reported with
            // the new province.
            resultBean.cityId = -1
            resultBean.cityName = ""
            findViewById<TextView>(R.id.tv_province).text = resultBean.provinceName
            findViewById<TextView>(R.id.tv_province).setTextColor(ContextCompat.getColor(ctx,R.color.common_color_FF666666))
            findViewById<View>(R.id.v_province).visibility = View.INVISIBLE
            // The city tab is made visible here, so it can be reached once a province has been
            // tapped.
            findViewById<RelativeLayout>(R.id.layout_city_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_city).text = "请选择"
            findViewById<TextView>(R.id.tv_city).setTextColor(ContextCompat.getColor(ctx,R.color.common_color_FF127BF3))
            findViewById<View>(R.id.v_city).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.recycler_address_province).adapter = mPAdapter
        mPAdapter?.reSetList(data.data)



        findViewById<RecyclerView>(R.id.recycler_address_city).setHasFixedSize(true)
        mCLManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.recycler_address_city).layoutManager = mCLManager
        mCAdapter = SrysAddressCityAdapter(ctx)
        // Picking a city completes resultBean, reports it and closes the sheet in one step; there
        // is no separate confirm button.
        mCAdapter?.setOnItemClickListener {
            findViewById<TextView>(R.id.tv_city).text = it.name
            resultBean.cityId = it.id
            resultBean.cityName = it.name
            resultInvoke.invoke(resultBean)
            dismiss()
        }

        findViewById<RecyclerView>(R.id.recycler_address_city).adapter = mCAdapter



        // Going back to the province tab leaves resultBean as it is. Tapping a different province
        // then overwrites the province and clears the city again. Unlike the other handlers, this
        // one hides the city list with GONE rather than INVISIBLE.
        findViewById<RelativeLayout>(R.id.layout_province_title).click {
            findViewById<RecyclerView>(R.id.recycler_address_province).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_province).setTextColor(ContextCompat.getColor(ctx,R.color.common_color_FF127BF3))
            findViewById<View>(R.id.v_province).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_address_city).visibility = View.GONE
            findViewById<TextView>(R.id.tv_city).setTextColor(ContextCompat.getColor(ctx,R.color.common_color_FF666666))
            findViewById<View>(R.id.v_city).visibility = View.INVISIBLE
        }
        findViewById<RelativeLayout>(R.id.layout_city_title).click {
            findViewById<RecyclerView>(R.id.recycler_address_province).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_province).setTextColor(ContextCompat.getColor(ctx,R.color.common_color_FF666666))
            findViewById<View>(R.id.v_province).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recycler_address_city).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_city).setTextColor(ContextCompat.getColor(ctx,R.color.common_color_FF127BF3))
            findViewById<View>(R.id.v_city).visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.layout_address_close).click {
            dismiss()
        }

    }



}
