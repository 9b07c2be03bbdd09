/*
 * Lets the user find a law firm by keyword and an optional province and city, then hands the
 * chosen item back to the activity that started it. The first tap on the address area asks the
 * presenter for city data. That data arrives in loadAddressSuccelss, which builds the city popup.
 * Picking a city, or pressing the keyboard's search action, calls doSearch, which sends the
 * current city and keyword to the presenter. The presenter answers through searchLawfirmResult,
 * which fills the adapter. Tapping a list item sets RESULT_OK with the item under the "result"
 * extra and closes the screen.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAddressResultBean
import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsLawfirmBean
import com.gk.app.srls.mvp.contract.SrlsSearchContract
import com.gk.app.srls.mvp.presenter.SrlsLawfirmSearchPresenter
import com.gk.app.srls.ui.adapter.LawfirmSearchAdapter
import com.gk.app.srls.ui.widget.SrlsCityPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.srls_activity_lawfirm_search.*
import java.io.Serializable

class SrlsLawfirmSearchActivity : BaseMvpActivity<SrlsSearchContract.ISrlsLawSearchView, SrlsLawfirmSearchPresenter>(), SrlsSearchContract.ISrlsLawSearchView {

    private var mCityPop: BasePopupView? = null
    private var mAddressInfo: SrlsAddressResultBean? = null
    private lateinit var mAdapter: LawfirmSearchAdapter
    private var mLayoutManager: LinearLayoutManager? = null

    companion object{
        /**
         * The caller gets the selection in onActivityResult under the same requestCode, read from
         * the "result" extra.
         */
        fun navigator(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, SrlsLawfirmSearchActivity::class.java),
                requestCode
            )
        }
    }
    override fun getContentLayoutId(): Int = R.layout.srls_activity_lawfirm_search

    override fun createPresenter(): SrlsLawfirmSearchPresenter = SrlsLawfirmSearchPresenter()

    override fun initData() {

    }

    override fun initView() {
        srls_close_image.click { finish() }
        srls_layout_address.click {
            // mCityPop stays null until loadAddressSuccelss builds it, so only the first tap loads
            // city data; later taps show the same popup again without fetching.
            if (mCityPop == null) {
                mPresenter.getCityInfo()
            } else {
                mCityPop?.show()
            }
        }
        srls_et_key.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                handleConfirmState(s)
            }

        })
        // Only the search action is consumed by returning true; any other action returns false so
        // the default editor handling still runs.
        srls_et_key.setOnEditorActionListener{v,actionId,event->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(true)
                true
            } else false
        }
        srls_recycler.setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(mContext)
        srls_recycler.layoutManager = mLayoutManager
        mAdapter = LawfirmSearchAdapter(mContext)
        mAdapter.setOnItemClickListener {
            hideSoftInputFromWindow(this)
            val intent = Intent()
            // The extra key "result" is the contract the caller reads; RESULT_OK is set before
            // finish so it is delivered.
            intent.putExtra("result", it as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        srls_recycler.adapter = mAdapter
    }

    override fun getTitleId(): Int = 0 //不展示title的头部

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showCommonTitleLayout(): Boolean = false

    /**
     * Every call builds, shows and stores a new popup. Choosing a city saves it, shows province
     * and city name joined with no separator, and searches at once with the current keyword.
     */
    override fun loadAddressSuccelss(srlsAddressSelect: SrlsAddressSelect) {
        mCityPop = XPopup.Builder(this)
            .enableDrag(false)
            .asCustom(
                SrlsCityPop(this, srlsAddressSelect) {
                    mAddressInfo = it
                    srls_tv_address.text =
                        "${mAddressInfo?.getProvinceName()}${mAddressInfo?.getCityName()}"
                    doSearch(false)
                })
            .show()
    }

    /**
     * 律所查询结果
     */
    override fun searchLawfirmResult(loadSuccess: Boolean, data: SrlsLawfirmBean?) {
        if (loadSuccess) {
            // A null bean, a null list and an empty list are treated the same: the list is cleared
            // and a no-data toast is shown.
            if (data?.data == null || data.data.isNullOrEmpty()) {
                mAdapter.clearList()
                showToast("暂无数据")
            } else {
                mAdapter.reSetList(data.data)
                // New results replace the old ones and the list jumps to the first item, so a
                // previous scroll position is not kept.
                mLayoutManager?.scrollToPositionWithOffset(0,0)
            }
        } else {
            showToast("查询失败")
        }
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * 实际进行搜索的逻辑
     */
    fun doSearch(showToast:Boolean) {
        hideSoftInputFromWindow(this)
        // A keyword made only of whitespace, for example "   ", is sent as ""; mAddressInfo is
        // still null if no city has been picked.
        var address = srls_et_key.text.toString()
        if (address.isBlank()) {
            address = ""
        }
        mPresenter.doSearchLawfirm(mAddressInfo, address)
    }

    /**
     * 对输入框的编辑进行回调
     */
    fun handleConfirmState(s: Editable) {

        // The hint shows only for an empty field; whitespace alone counts as content and hides it.
        if (s.isNullOrEmpty()) {
            srls_layout_hint.visibility = View.VISIBLE
        } else {
            srls_layout_hint.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The presenter's resources are released before super.onDestroy() tears the activity down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
