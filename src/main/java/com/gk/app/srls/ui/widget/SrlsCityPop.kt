/*
 * Bottom popup for a two-step address choice: a province list first, then the cities of the chosen
 * province. Provinces come from data.data and are shown in one RecyclerView. Tapping one hides
 * that list, loads its cities into the second RecyclerView, and stores the province in resultBean
 * while clearing any earlier city. Tapping a city completes resultBean, passes it to resultInvoke
 * and dismisses. The two title tabs only swap which list is visible and recolour the tab text and
 * indicator. The close button dismisses without a callback.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddressResultBean
import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.ui.adapter.SrlsAddressCityAdapter
import com.gk.app.srls.ui.adapter.SrlsAddressProvinceAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

class SrlsCityPop(val ctx: Context, val data: SrlsAddressSelect, val resultInvoke: (SrlsAddressResultBean) -> Unit) : BottomPopupView(ctx) {

    private var mCLManager: LinearLayoutManager? = null
    private var mCAdapter: SrlsAddressCityAdapter? = null
    private var mPLManager: LinearLayoutManager? = null
    private var mPAdapter: SrlsAddressProvinceAdapter? = null

    /**
     * A single instance is filled step by step by both item listeners. resultInvoke receives this
     * object itself, not a copy made here.
     */
    private val resultBean = SrlsAddressResultBean()

    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_city
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.recycler_address_province).setHasFixedSize(true)
        mPLManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.recycler_address_province).layoutManager = mPLManager
        mPAdapter = SrlsAddressProvinceAdapter(ctx)

        // Registered before mCAdapter exists. The lambda reads mCAdapter only when tapped, and by
        // then the code below has assigned it.
        mPAdapter?.setOnItemClickListener {
            findViewById<RecyclerView>(R.id.recycler_address_province).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recycler_address_city).visibility = View.VISIBLE

            mCAdapter?.reSetList(it.cities)
            mCLManager?.scrollToPositionWithOffset(0, 0)
            // A province item without a province object is recorded as id -1 and an empty name.
            if (it.province != null) {
                resultBean.provinceId = it.province!!.id
                resultBean.provinceName = it.province!!.name
            } else {
                resultBean.provinceId = -1
                resultBean.provinceName = ""
            }

            // Resets the city on every province pick so a city from an earlier province never
            // stays in resultBean.
            resultBean.cityId = -1
            resultBean.cityName = ""
            findViewById<TextView>(R.id.tv_province).text = resultBean.provinceName
            findViewById<TextView>(R.id.tv_province).setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            findViewById<View>(R.id.v_province).visibility = View.INVISIBLE
            // The city tab is made visible here, after the first province pick, showing a prompt
            // text in the highlight colour.
            findViewById<RelativeLayout>(R.id.layout_city_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_city).text = "请选择"
            findViewById<TextView>(R.id.tv_city).setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
            findViewById<View>(R.id.v_city).visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.recycler_address_province).adapter = mPAdapter

        // Fills the province list after its adapter is attached. The city list stays empty until a
        // province is tapped.
        mPAdapter?.reSetList(data.data)

        findViewById<RecyclerView>(R.id.recycler_address_city).setHasFixedSize(true)
        mCLManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.recycler_address_city).layoutManager = mCLManager
        mCAdapter = SrlsAddressCityAdapter(ctx)

        mCAdapter?.setOnItemClickListener {
            findViewById<TextView>(R.id.tv_city).text = it.name
            resultBean.cityId = it.id
            resultBean.cityName = it.name
            // The province fields were set by the earlier province tap, so resultBean holds both
            // levels when it is delivered.
            resultInvoke(resultBean)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.recycler_address_city).adapter = mCAdapter

        // The tabs change only visibility and colours, never resultBean. The user can reopen the
        // province list and re-pick, which clears the city again.
        findViewById<RelativeLayout>(R.id.layout_province_title).click {
            findViewById<RecyclerView>(R.id.recycler_address_province).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_province).setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
            findViewById<View>(R.id.v_province).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_address_city).visibility = View.GONE
            findViewById<TextView>(R.id.tv_city).setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            findViewById<View>(R.id.v_city).visibility = View.INVISIBLE
        }
        findViewById<RelativeLayout>(R.id.layout_city_title).click {
            findViewById<RecyclerView>(R.id.recycler_address_province).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_province).setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF666666))
            findViewById<View>(R.id.v_province).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recycler_address_city).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_city).setTextColor(ContextCompat.getColor(ctx, R.color.common_color_FF127BF3))
            findViewById<View>(R.id.v_city).visibility = View.VISIBLE
        }

        // Closing this way never calls resultInvoke, so the caller gets nothing unless a city was
        // tapped.
        findViewById<RelativeLayout>(R.id.layout_address_close).click {
            dismiss()
        }
    }
}
