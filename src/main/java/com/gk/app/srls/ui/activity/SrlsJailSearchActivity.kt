/*
 * Lets the user search a list of jails by city and keyword and hands the tapped entry back to the
 * calling screen. The caller starts it through the companion navigator with a preselected jail,
 * and getBundleExtras copies those extras into fields. initView works out a city id from the
 * stored area code and runs a first search. The presenter answers through searchJailResult, which
 * fills the adapter. The city picker is built only after the presenter delivers address data to
 * loadAddressSuccelss. Choosing a city there runs a new search, and tapping a row finishes with
 * RESULT_OK.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddressResultBean
import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsHjzxResult
import com.gk.app.srls.bean.SrlsJailBean
import com.gk.app.srls.bean.SrlsJailDetailBean
import com.gk.app.srls.mvp.contract.SrlsSearchContract
import com.gk.app.srls.mvp.presenter.SrlsJailSearchPresenter
import com.gk.app.srls.ui.adapter.JailSearchAdapter
import com.gk.app.srls.ui.widget.SrlsCityPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.srls_activity_jail_search.*
import androidx.recyclerview.widget.LinearLayoutManager

class SrlsJailSearchActivity : BaseMvpActivity<SrlsSearchContract.ISrlsJailSearchView, SrlsJailSearchPresenter>(),
        SrlsSearchContract.ISrlsJailSearchView {

    private lateinit var mAdapter: JailSearchAdapter
    private var mCityPop: BasePopupView? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Starts as an empty bean so initView can set cityId through !! before any search. It is
     * replaced by whatever the city picker returns.
     */
    private var mAddressInfo: SrlsAddressResultBean? = SrlsAddressResultBean()
    private var jailUid: String = ""
    private var jailName: String = ""
    /**
     * Defaults to 1, the same fallback getIntExtra uses when the extra is absent.
     */
    private var isMany: Int = 1


    companion object {
        /**
         * Starts this screen for a result. The caller gets the tapped item under the "result"
         * extra in onActivityResult for the same requestCode.
         */
        fun navigator(activity: Activity, requestCode: Int, jailUid: String,jailName: String,is_many : Int) {
            val intent = Intent(activity, SrlsJailSearchActivity::class.java).apply {
                putExtra("jailUid", jailUid)
                putExtra("jailName", jailName)
                putExtra("isMany", is_many)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getTitleId(): Int {
        return  0
    }

    override fun createPresenter(): SrlsJailSearchPresenter {
        return SrlsJailSearchPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_jail_search
    }

    override fun getBundleExtras(extras: Bundle) {
        jailUid = intent.getStringExtra("jailUid")?:""
        jailName = intent.getStringExtra("jailName")?:""
        isMany = intent.getIntExtra("isMany",1)
    }

    override fun initView() {
        val localCityName = MmkvUtil.getString("gkfwtc","city_name","北京")
        val localCode = MmkvUtil.getString("gkfwtc","ad_code","")
        srls_tv_address.text = if (localCityName.isNullOrEmpty()) {
            "北京"
        } else {
            localCityName
        }
        // Example: a stored code of "110105" gives "1101" + "00", which is 110100. A code shorter
        // than four characters makes substring throw, and the catch falls back to 110100.
        if (!localCode.isNullOrBlank()){
            try {
                // city id is the first four digits of the area code followed by "00"
                mAddressInfo!!.cityId ="${localCode.substring(0,4)}00".toInt()
            }catch (ex:Exception){
                mAddressInfo!!.cityId =110100
            }
        }else{
            mAddressInfo!!.cityId = 110100
        }

        // The first search runs before the listeners and the adapter are set up. searchJailResult
        // relies on mAdapter, so the presenter's reply has to arrive after initView has finished.
        doSearch(true)
        srls_close_image.click {
            finish()
        }
        srls_layout_address.click {
            // The picker is created lazily. The first tap asks the presenter for city data, and
            // loadAddressSuccelss then builds and shows the popup. Later taps reuse the stored
            // popup.
            if (mCityPop == null) {
                mPresenter.getCityInfo()
            } else {
                mCityPop?.show()
            }
        }
        srls_et_key.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                handleConfirmState(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Only the keyboard's search action starts a query. Other actions return false, so the
        // default editor handling still runs.
        srls_et_key.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                true
            }else{
                false
            }
        }
        srls_recycler.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(mContext)
        srls_recycler.layoutManager = mLayoutManager
        mAdapter = JailSearchAdapter(mContext)

        // Hides the keyboard, then returns the tapped item to the caller with RESULT_OK and closes
        // the screen.
        mAdapter.setOnItemClickListener { t ->
            hideSoftInputFromWindow()
            val intent = Intent().apply {
                putExtra("result", t)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        srls_recycler.adapter = mAdapter

    }

    override fun initData() {
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun loadAddressSuccelss(srlsAddressSelect: SrlsAddressSelect) {
        // The picker's callback replaces mAddressInfo entirely. The label joins the province and
        // city names, and a non-first search runs at once.
        val cityPop = SrlsCityPop(this,srlsAddressSelect){
            mAddressInfo = it
            srls_tv_address.text = "${mAddressInfo?.provinceName}${mAddressInfo?.cityName}"
            doSearch()
        }
        mCityPop = XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(cityPop)
                .show()
    }

    override fun searchJailResult(data: SrlsJailBean?, isFirst: Boolean) {
        if (isFirst){
            // On the first load a null response or null data gives an empty list; the empty-result
            // toast only applies to later searches.
            val list:ArrayList<SrlsJailDetailBean> = data?.data as? ArrayList<SrlsJailDetailBean> ?: ArrayList()
            // The preselected jail goes at index 0 with the flag set to true, and only when both
            // its uid and name were passed in.
            if (jailUid.isNotEmpty() && jailName.isNotEmpty()){
                list.add(0,SrlsJailDetailBean(jailUid,jailName,isMany,true))
            }
            mAdapter.reSetList(list)
            mLayoutManager?.scrollToPositionWithOffset(0, 0)
        }else{
            // On a later search with no results, the old rows are cleared and a toast is shown
            // instead of leaving stale matches.
            if (null == data?.data || data.data.isEmpty()) {
                mAdapter.clearList()
                showToast("暂无数据")
                return
            } else {
                val list:ArrayList<SrlsJailDetailBean> = data.data as ArrayList<SrlsJailDetailBean>
                // On later searches the preselected jail is not added as a row. The adapter is
                // instead told its name and uid before the new list goes in.
                mAdapter.setSelected(jailName,jailUid)
                mAdapter.reSetList(list)
                mLayoutManager?.scrollToPositionWithOffset(0, 0)
            }
        }

    }

    override fun searchHjzxResult(data: SrlsHjzxResult?, isFirst: Boolean) {

    }

    /**
     * A null isFirst counts as false through the == true check. Blank input is sent as an empty
     * string.
     */
    fun doSearch(isFirst: Boolean? = false) {
        hideSoftInputFromWindow()
        val key = srls_et_key.text.toString()
        mPresenter.doSearchJail(mAddressInfo, key.ifBlank { "" }, isFirst == true)
    }
    /**
     * The hint overlay is hidden whenever the field has any text, including spaces, and shown
     * again once it is empty.
     */
    fun handleConfirmState(s: Editable){
        if (s.isNotEmpty()) {
            srls_layout_hint.visibility = View.GONE
        } else {
            srls_layout_hint.visibility = View.VISIBLE
        }
    }
    override fun onDestroy() {
        // The presenter's work is released before the base class tears the activity down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
