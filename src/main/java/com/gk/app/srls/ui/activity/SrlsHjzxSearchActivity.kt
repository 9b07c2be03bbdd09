/*
 * Lets the user pick a meeting centre from a searchable list, filtered by city, and hands the
 * chosen item back to the caller as an activity result. A caller starts it through navigator with
 * its current selection, which getBundleExtras reads. initView sets up the city from stored
 * preferences, runs the first search and wires the click handlers. The presenter answers through
 * searchHjzxResult with list data, and through loadAddressSuccelss with city data, which builds
 * the city popup. Tapping an item sets RESULT_OK with that item under "result" and finishes.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddressResultBean
import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsHjzxData
import com.gk.app.srls.bean.SrlsHjzxResult
import com.gk.app.srls.bean.SrlsJailBean
import com.gk.app.srls.mvp.contract.SrlsSearchContract
import com.gk.app.srls.mvp.presenter.SrlsJailSearchPresenter
import com.gk.app.srls.ui.adapter.HjzxSearchAdapter
import com.gk.app.srls.ui.widget.SrlsCityPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click

class SrlsHjzxSearchActivity :
    BaseMvpActivity<SrlsSearchContract.ISrlsJailSearchView, SrlsJailSearchPresenter>(),
    SrlsSearchContract.ISrlsJailSearchView {

    private lateinit var mAdapter: HjzxSearchAdapter
    private var mCityPop: BasePopupView? = null
    private var mLayoutManager: LinearLayoutManager? = null

    private var mAddressInfo = SrlsAddressResultBean()

    private var hjzxUid: String = ""
    private var hjzxName: String = ""
    private var hjzxAddress: String = ""

    companion object {
        /**
         * The three extras may be null. getBundleExtras turns missing values into empty strings.
         * The picked item comes back to the caller's activity result under this requestCode.
         */
        fun navigator(activity: Activity, requestCode: Int,hjzx_uid:String?,hjzx_name:String?,hjzxAddress:String?) {
            val intent = Intent(activity, SrlsHjzxSearchActivity::class.java)
            intent.putExtra("hjzx_uid",hjzx_uid)
            intent.putExtra("hjzx_name",hjzx_name)
            intent.putExtra("hjzxAddress",hjzxAddress)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun createPresenter() = SrlsJailSearchPresenter()

    override fun getContentLayoutId() = R.layout.srls_activity_jail_search

    /**
     * Reads from the activity's intent rather than the passed bundle. An empty name or uid later
     * means there is no current selection to show.
     */
    override fun getBundleExtras(extras: Bundle?) {
        hjzxUid = intent.getStringExtra("hjzx_uid") ?: ""
        hjzxName = intent.getStringExtra("hjzx_name") ?: ""
        hjzxAddress = intent.getStringExtra("hjzxAddress") ?: ""
    }

    override fun showCommonTitleLayout() = false

    override fun getTitleId() = 0

    override fun initView() {
        findViewById<TextView>(R.id.srls_title).text = "选择会见中心"
        findViewById<TextView>(R.id.tv_hint).text = "请输入会见中心"
        // A stored empty value falls back to the same default city label shown here.
        val city = MmkvUtil.getString("gkfwtc", "city_name", "北京")
        if (city.isNullOrEmpty()) {
            findViewById<TextView>(R.id.srls_tv_address).text = "北京"
        } else {
            findViewById<TextView>(R.id.srls_tv_address).text = city
        }
        val adCode = MmkvUtil.getString("gkfwtc", "ad_code", "")
        if (!adCode.isNullOrBlank()) {
            try {
                // The city id comes from the first four characters of the stored code with "00"
                // added, for example "110105" gives "1101" + "00", which is 110100. A code shorter
                // than four characters, or one that is not numeric, throws, and the catch falls
                // back to 110100.
                mAddressInfo.cityId = (adCode.substring(0, 4) + "00").toInt()
            } catch (e: Exception) {
                mAddressInfo.cityId = 110100
            }
        } else {
            mAddressInfo.cityId = 110100
        }
        // Only this initial search passes true, so only the first result list gets the caller's
        // current selection added at the top.
        doSearch(true)

        findViewById<AppCompatImageView>(R.id.srls_close_image).click {
            finish()
        }

        findViewById<LinearLayout>(R.id.srls_layout_address).click {
            // The popup is built lazily. The first tap asks the presenter for city data, and
            // loadAddressSuccelss creates and caches the popup. Until that callback arrives,
            // mCityPop stays null, so each further tap sends another request.
            if (mCityPop == null) {
                mPresenter.getCityInfo()
            } else {
                mCityPop?.show()
            }
        }

        // Typing only toggles the hint overlay. A search runs only on the keyboard's search action
        // or a city change.
        findViewById<AppCompatEditText>(R.id.srls_et_key).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                handleConfirmState(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // 软键盘搜索按钮
        findViewById<AppCompatEditText>(R.id.srls_et_key).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                // Returning true consumes the search action, so the keyboard does not also apply
                // its default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        findViewById<RecyclerView>(R.id.srls_recycler).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.srls_recycler).layoutManager = mLayoutManager
        mAdapter = HjzxSearchAdapter(mContext)
        // The keyboard is hidden before the result is set and the screen closes.
        mAdapter.setOnItemClickListener {
            hideSoftInputFromWindow(this@SrlsHjzxSearchActivity)
            val intent = Intent()
            intent.putExtra("result", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.srls_recycler).adapter = mAdapter
    }

    override fun initData() {}

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun searchJailResult(data: SrlsJailBean?, isFirst: Boolean) {}

    override fun searchHjzxResult(data: SrlsHjzxResult?, isFirst: Boolean) {
        if (isFirst) {
            // The unchecked cast assumes the first result is an ArrayList. A null result or null
            // data falls back to an empty list, so the screen opens with no entries.
            val list = data?.data as? ArrayList<SrlsHjzxData> ?: ArrayList()
            // Both name and uid must be present. The entry at position 0 is built from the
            // caller's address, name and uid, plus the fixed values -1 and true.
            if (hjzxName.isNotEmpty() && hjzxUid.isNotEmpty()) {
                list.add(0, SrlsHjzxData(hjzxAddress, -1, hjzxName, hjzxUid, true))
            }
            mAdapter.reSetList(list)
            // Scrolls back to the top so a replaced list shows from its first entry.
            mLayoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            // When a later search returns nothing, the old list is cleared and a toast is shown
            // instead of keeping stale entries.
            if (data?.data == null || data.data.isEmpty()) {
                mAdapter.clearList()
                showToast("暂无数据")
                return
            }

            val list = data.data as ArrayList<SrlsHjzxData>
            // On later searches the current selection is not inserted. Instead the adapter gets it
            // through setSelected.
            mAdapter.setSelected(hjzxName, hjzxUid, hjzxAddress)
            mAdapter.reSetList(list)
            mLayoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    override fun loadAddressSuccelss(srlsAddressSelect: SrlsAddressSelect) {
        // Choosing a city replaces mAddressInfo completely and relabels the address. The search
        // then re-runs with the default isFirst, so the selection is not prepended again.
        val popupView =
            SrlsCityPop(this@SrlsHjzxSearchActivity, srlsAddressSelect, resultInvoke = {
                mAddressInfo = it
                findViewById<TextView>(R.id.srls_tv_address).text =
                    "" + mAddressInfo.provinceName + mAddressInfo.cityName
                doSearch()
            })
        mCityPop = XPopup.Builder(this@SrlsHjzxSearchActivity)
            .enableDrag(false)
            .asCustom(popupView)
        mCityPop?.show()
    }

    /**
     * The parameter is nullable, and only an explicit true counts as a first search. A blank or
     * whitespace-only key is sent as an empty string.
     */
    fun doSearch(isFirst: Boolean? = false) {
        hideSoftInputFromWindow(this)
        val key = findViewById<AppCompatEditText>(R.id.srls_et_key).text.toString()
        val searchKey = if (key.isBlank()) "" else key
        mPresenter.doSearchHjzx(mAddressInfo,searchKey,isFirst == true)
    }

    fun handleConfirmState(s: Editable) {
        // The hint overlay is shown only while the field is empty.
        if (s.isEmpty()) {
            // 展示默认提示
            findViewById<ConstraintLayout>(R.id.srls_layout_hint).visibility = View.VISIBLE
        } else {
            // 隐藏默认提示
            findViewById<ConstraintLayout>(R.id.srls_layout_hint).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Releases the presenter's pending work before the base class tears down the activity.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
