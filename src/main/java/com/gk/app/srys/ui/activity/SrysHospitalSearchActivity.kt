/*
 * Searches hospitals by keyword and an optional province/city, and returns the tapped hospital to
 * the caller. View events go to the presenter through getCityInfo and doSearchHospital. The
 * presenter answers through loadAddressSuccelss, which builds the city popup, and
 * searchHospitalResult, which fills the adapter. mAddressInfo is the state they share: the popup
 * sets it and every search reads it. The presenter's work is released in onDestroy.
 */
package com.gk.app.srys.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysAddressResultBean
import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.gk.app.srys.mvp.contract.SrysSearchContract.ISrysHospitalSearchView
import com.gk.app.srys.mvp.presenter.SrysHospitalSearchPresenter
import com.gk.app.srys.ui.adapter.SrysHospitalSearchAdapter
import com.gk.app.srys.ui.widget.SrysCityPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click

class SrysHospitalSearchActivity : BaseMvpActivity<ISrysHospitalSearchView, SrysHospitalSearchPresenter>(),
    ISrysHospitalSearchView {

    companion object {
        /**
         * On selection the caller receives RESULT_OK with the chosen item under the "result"
         * extra.
         */
        fun navigator(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SrysHospitalSearchActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Region picked in the city popup; it stays null until the user picks one and is passed to the
     * presenter as is.
     */
    private var mAddressInfo: SrysAddressResultBean? = null
    /**
     * Built only after city data first loads; later taps show the same popup again instead of
     * fetching again.
     */
    private var mCityPop: BasePopupView? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Assigned in initView, so searchHospitalResult must not be called back before that.
     */
    private lateinit var mAdapter: SrysHospitalSearchAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_hospital_search
    }

    override fun createPresenter(): SrysHospitalSearchPresenter {
        return SrysHospitalSearchPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getTitleId(): Int {
        // No title resource is given, and showCommonTitleLayout returns false; the layout supplies
        // its own close button instead.
        return 0
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<AppCompatImageView>(R.id.srys_close_image).click {
            finish()
        }

        findViewById<LinearLayout>(R.id.srys_layout_address).click {
            // The first tap asks the presenter for city data, and the popup appears when
            // loadAddressSuccelss is called back. If that never happens, mCityPop stays null and
            // each tap fetches again.
            if (mCityPop == null) {
                mPresenter.getCityInfo()
            } else {
                mCityPop?.show()
            }
        }

        findViewById<AppCompatEditText>(R.id.srys_et_key).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                handleConfirmState(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<AppCompatEditText>(R.id.srys_et_key)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action starts a search; returning false for other
                    // actions lets the default handling run.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch(true)
                        return true
                    }
                    return false
                }
            })
        findViewById<RecyclerView>(R.id.srys_recycler).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.srys_recycler).layoutManager = mLayoutManager
        mAdapter = SrysHospitalSearchAdapter(mContext)
        // Hides the keyboard, returns the clicked item under "result" and closes the screen.
        mAdapter.setOnItemClickListener {
            hideSoftInputFromWindow(this)
            val intent = Intent()
            intent.putExtra("result", it)
            setResult(RESULT_OK, intent)
            finish();
        }
        findViewById<RecyclerView>(R.id.srys_recycler).adapter = mAdapter
    }

    override fun loadAddressSuccelss(srysAddressSelect: SrysAddressSelect) {
        // Picking a region stores it, shows province and city side by side, and reruns the search
        // with the current keyword.
        val cityPop = SrysCityPop(this, srysAddressSelect) { addressInfo ->
            mAddressInfo = addressInfo
            findViewById<TextView>(R.id.srys_tv_address).text = mAddressInfo?.provinceName + mAddressInfo?.cityName
            doSearch(false);
        }
        // The view returned by show() is kept so later taps can reuse it.
        mCityPop = XPopup.Builder(this).enableDrag(false).asCustom(cityPop).show()
    }

    override fun searchHospitalResult(loadSuccess: Boolean, data: ArrayList<SrysHospitalDetailBean>?) {
        if (loadSuccess) {
            // A successful but empty result clears the list, so old rows are not left showing.
            if(data.isNullOrEmpty()){
                mAdapter.clearList()
                showToast("暂无数据")
            }else {
                mAdapter.reSetList(data)
                // New results scroll back to the top so the first match is visible.
                mLayoutManager?.scrollToPositionWithOffset(0, 0)
            }
        } else {
            showToast("查询失败")
        }
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Reads the keyword, turns whitespace-only input such as "   " into "", and sends the region
     * and keyword to the presenter. Results come back through searchHospitalResult.
     */
    fun doSearch(showToast: Boolean) {
        hideSoftInputFromWindow(this@SrysHospitalSearchActivity)
        val key = findViewById<AppCompatEditText>(R.id.srys_et_key)
            .text.toString().let {
                if (it.isBlank()) {
                    ""
                } else {
                    it
                }
            }
        mPresenter.doSearchHospital(mAddressInfo, key)
    }

    fun handleConfirmState(s: Editable) {
        // The hint shows only when the field is completely empty; a single space hides it.
        if (s.length == 0) {
            findViewById<ConstraintLayout>(R.id.srys_layout_hint).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.srys_layout_hint).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The presenter is asked to release its work before the activity is torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }
}
