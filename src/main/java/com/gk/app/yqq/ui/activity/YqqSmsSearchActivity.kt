/*
 * Runs a search screen for SMS items. The user types a key and confirms it with the done button,
 * the keyboard's search action or the adapter's reload callback. Each of these hands the current
 * text to the presenter and then asks it to load. The presenter answers through the IYqqSmsView
 * callbacks at the end, which set the adapter's load state, replace, clear or extend its list, and
 * end the refresh layout's spinners. The adapter reads mPresenter.currType only once, when
 * initView builds it.
 */
package com.gk.app.yqq.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.bean.YqqSmsItemBean
import com.gk.app.yqq.mvp.contract.YqqSmsContract.IYqqSmsView
import com.gk.app.yqq.mvp.presenter.YqqSmsPresenter
import com.gk.app.yqq.ui.adapter.YqqSmsAdapter
import com.gk.app.yqq.ui.interback.SmsOnItemClickListener
import com.gk.app.yqq.ui.util.skipToVideoPlayer
import com.gk.app.yqq.ui.util.skipToYqqH5
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.photoDialog
import kotlinx.android.synthetic.main.yqq_activity_sms_search.*

/**
 * Desc : 短信搜索页
 */
class YqqSmsSearchActivity : BaseMvpActivity<IYqqSmsView, YqqSmsPresenter>(), IYqqSmsView {
    companion object {
        /**
         * Puts the type under the "type" key of the intent, and getBundleExtras hands the received
         * bundle to the presenter.
         */
        fun navigator(context: Context, type: Int) {
            val intent = Intent(context, YqqSmsSearchActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Assigned only in initView, so any view callback that runs before initView would throw
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: YqqSmsAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.yqq_activity_sms_search;
    }

    override fun getTitleId(): Int {
        // Together with showCommonTitleLayout returning false, this keeps the base title bar off,
        // because the layout supplies its own close button and search field.
        return 0;
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): YqqSmsPresenter {
        return YqqSmsPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        // With null extras the presenter is never given the bundle, so it keeps whatever type it
        // had by default.
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun initData() {

    }

    override fun initView() {
        // A banner observer is added only when the flag is on and the vendor matches one of the
        // two codes; any other vendor value leaves the bottom slot without an observer.
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKYX){
            if (AdConstants.APP_AD_VENDOR == "1002"){
                lifecycle.addObserver(AdBannerObserver(this, "5243", yqq_layout_ad_bottom))
            }else if (AdConstants.APP_AD_VENDOR == "1003"){
                lifecycle.addObserver(FusionAdBannerObserver(this, "31037824", yqq_layout_ad_bottom))
            }
        }
        StatusBarCompat.setStatusBarColor(
            this@YqqSmsSearchActivity,
            ContextCompat.getColor(this@YqqSmsSearchActivity, R.color.common_color_FFFFFFFF)
        )
        yqq_close_image.click {
            onBackPressed()
        }
        yqq_search_done.click {
            // The key is stored before loadData so the request uses the field's current text, not
            // a key from an earlier search.
            mPresenter.updateSearchKey(yqq_search_input.text.toString())
            mPresenter.loadData()
            hideSoftInputFromWindow(this)
        }
        yqq_search_input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                mPresenter.updateSearchKey(yqq_search_input.text.toString())
                mPresenter.loadData()
                hideSoftInputFromWindow(this)
                // Returning true consumes the search action, while any other action returns false
                // and keeps the editor's default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        yqq_search_input.setFocusable(true)
        yqq_search_input.setFocusableInTouchMode(true)
        yqq_search_input.requestFocus()
        // Focus is requested at once, but showSoftInput is posted to run 400 ms later.
        yqq_search_input.postDelayed(Runnable {
            //打开软键盘
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(yqq_search_input,0)
        },400)
        yqq_search_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Non-empty text shows the clear icon and hides the hint, and empty text does the
                // reverse; clearing the field below fires this too, so the hint comes back.
                if (s.isNotEmpty()){
                    yqq_search_clear.visibility = View.VISIBLE
                    yqq_search_input_hint.visibility = View.GONE
                }else {
                    yqq_search_clear.visibility = View.GONE
                    yqq_search_input_hint.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        yqq_search_clear.click {
            yqq_search_input.text = Editable.Factory.getInstance().newEditable("")
        }

        // Load-more starts off and is turned on only through setLoadMoreEnable; each
        // pull-to-refresh turns it off again before reloading from the first page.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setOnRefreshListener {
            gkfwtc_refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
        }
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = YqqSmsAdapter(this, mPresenter.currType)
        mAdapter.setOnItemClickListener(object : SmsOnItemClickListener {
            override fun detail(bean: YqqSmsItemBean, type: Int, position: Int) {
                actionDebounceHandle {
                    bean.apply {
                        // The type == 1 test is passed as the boolean flag to skipToYqqH5.
                        skipToYqqH5(h5Url,id,templateId,  type == 1)
                    }
                }
            }

            // Re-reads the field like the done button, so a retry uses whatever text is showing
            // now.
            override fun reload() {
                actionDebounceHandle {
                    mPresenter.updateSearchKey(yqq_search_input.text.toString())
                    mPresenter.loadData()
                }
            }

            override fun imgDetail(imgs: ArrayList<String>) {
                actionDebounceHandle {
                    photoDialog(this@YqqSmsSearchActivity, 0, imgs, 0)
                }
            }

            override fun videoDetail(videoUrl: String?) {
                actionDebounceHandle {
                    skipToVideoPlayer(this@YqqSmsSearchActivity, videoUrl)
                }
            }
        })
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<YqqSmsItemBean>?, searchKey: String?) {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        // Load state 1 marks success and 2 marks the error in loadDataError. On success the search
        // key is handed to the adapter; when firstEmpty is true the list is cleared, otherwise it
        // is replaced and scrolled back to the top.
        mAdapter.updateLoadStateCurr(1)
        mAdapter.updateSearchKey(searchKey)
        if (firstEmpty){
            mAdapter.clearList()
        }else {
            mAdapter.reSetList(beans)
            gkfwtc_recyclerview.scrollToPosition(0)
        }
    }

    override fun loadDataError() {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter.updateLoadStateCurr(2)
        mAdapter.clearList()
    }

    override fun loadMoreDataSuccess(beans: ArrayList<YqqSmsItemBean>) {
        // New pages are appended with no scroll, so the user stays where they were.
        mAdapter.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    override fun hideRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    override fun onDestroy() {
        // The presenter's disposables are released before the base teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
