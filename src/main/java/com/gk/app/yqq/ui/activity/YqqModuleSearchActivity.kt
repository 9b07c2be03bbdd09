/*
 * Runs a search screen: the user types a key, a presenter fetches matching items, and the results
 * show in a list inside a pull-to-refresh layout. The done button, the keyboard's search action
 * and the adapter's reload callback all start a search the same way. Each first pushes the current
 * input text into the presenter with updateSearchKey, then calls loadData. The presenter answers
 * through the view interface methods below, which set the adapter's load state and list and open
 * or close refresh and load-more. The event bus and ad observers are set up in initView, and the
 * presenter and bus are released in onDestroy.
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
import com.gk.app.yqq.mvp.contract.YqqModuleContract
import com.gk.app.yqq.mvp.presenter.YqqModulePresenter
import com.gk.app.yqq.ui.adapter.YqqModuleAdapter
import com.gk.app.yqq.ui.interback.ModuleOnItemClickListener
import com.gk.app.yqq.ui.util.skipToYqqH5New
import com.gk.app.yqq.ui.util.skipToVideoPlayer
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.photoDialog
import kotlinx.android.synthetic.main.yqq_activity_module_search.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YqqModuleSearchActivity : BaseMvpActivity<YqqModuleContract.IYqqModuleView, YqqModulePresenter>(), YqqModuleContract.IYqqModuleView {

    companion object {
        /**
         * The extras "subjectId" and "mid" reach the presenter through getBundleExtras, so callers
         * must use these keys.
         */
        fun navigator(context: Context, mid: Int, subjectId: Int) {
            val intent = Intent(context, YqqModuleSearchActivity::class.java)
            intent.putExtra("subjectId", subjectId)
            intent.putExtra("mid", mid)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter: YqqModuleAdapter

    override fun getTitleId(): Int = 0
    override fun getContentLayoutId(): Int = R.layout.yqq_activity_module_search
    override fun showCommonTitleLayout(): Boolean = false
    override fun createPresenter(): YqqModulePresenter = YqqModulePresenter()

    override fun getBundleExtras(extras: Bundle?) {
        // When the activity has no extras, the presenter's handleBundleExtras is never called.
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun initView() {
        // A bottom banner is added only when the flag is on. Vendor "1002" uses AdBannerObserver
        // and "1003" uses FusionAdBannerObserver. With any other vendor value, no banner is
        // attached.
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKYX) {
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(
                    AdBannerObserver(
                        this, "YOUR_AD_BANNER_ID",
                        yqq_layout_ad_bottom
                    )
                )
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(
                    FusionAdBannerObserver(
                        this, "YOUR_FUSION_AD_BANNER_ID",
                        yqq_layout_ad_bottom
                    )
                )
            }
        }

        // This registration is paired with the unregister in onDestroy and is what lets the two
        // onEvent subscribers below receive events.
        MyEventUtils.register(this)
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        yqq_close_image.click {
           onBackPressed()
        }

        yqq_search_done.click {
            mPresenter.updateSearchKey(yqq_search_input.text.toString())
            mPresenter.loadData()
            hideSoftInputFromWindow()
        }

        // The keyboard's search action runs the same search as the done button
        yqq_search_input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.updateSearchKey(yqq_search_input.text.toString())
                mPresenter.loadData()
                hideSoftInputFromWindow()
                true
            } else {
                false
            }
        }
        // The field is made focusable and given focus first. The soft keyboard is then shown in a
        // task posted 400 ms later rather than immediately.
        yqq_search_input.isFocusable = true
        yqq_search_input.isFocusableInTouchMode = true
        yqq_search_input.requestFocus()
        yqq_search_input.postDelayed({
            val mInputManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mInputManager.showSoftInput(yqq_search_input, 0)
        }, 400)

        yqq_search_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Non-empty text shows the clear button and hides the hint overlay; empty text does
            // the reverse.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    yqq_search_clear.visibility = View.VISIBLE
                    yqq_search_input_hint.visibility = View.GONE
                } else {
                    yqq_search_clear.visibility = View.GONE
                    yqq_search_input_hint.visibility = View.VISIBLE
                }
            }
        })

        yqq_search_clear.click {
            // Setting empty text fires onTextChanged, so the hint comes back and the clear button
            // hides. No new search is started.
            yqq_search_input.setText(Editable.Factory.getInstance().newEditable(""))
        }

        // Load-more starts off and is turned back on only when the presenter calls
        // setLoadMoreEnable.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableLoadMore(false)
        gkfwtc_refreshLayout.setOnRefreshListener {
            // A refresh turns load-more off before reloading, so no page append can start until
            // the presenter enables it again. Unlike the search paths, this does not call
            // updateSearchKey, so it reloads with the key last stored in the presenter, not the
            // current input text.
            gkfwtc_refreshLayout.setEnableLoadMore(false)
            mPresenter.loadData()
        }
        gkfwtc_refreshLayout.setOnLoadMoreListener {
            mPresenter.loadDataMore()
        }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = YqqModuleAdapter(this)
        // Each adapter callback runs inside actionDebounceHandle.
        mAdapter.setOnItemClickListener(object : ModuleOnItemClickListener {
            override fun detail(bean: YqqSmsItemBean, position: Int) {
                actionDebounceHandle {
                    // The page opened uses the item's URL and template with the mid the presenter
                    // took from the extras.
                    skipToYqqH5New(bean.h5Url, mPresenter.mid, bean.templateId)
                }
            }

            override fun reload() {
                actionDebounceHandle {
                    // Reload re-reads the input text so a retry uses what is typed now.
                    mPresenter.updateSearchKey(yqq_search_input.text.toString())
                    mPresenter.loadData()
                }
            }

            override fun imgDetail(imgs: ArrayList<String>) {
                actionDebounceHandle {
                    photoDialog(this@YqqModuleSearchActivity, 0, imgs, 0)
                }
            }

            override fun videoDetail(videoUrl: String?) {
                actionDebounceHandle {
                    skipToVideoPlayer(this@YqqModuleSearchActivity, videoUrl)
                }
            }
        })
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }


    /**
     * Sets the adapter to load state 1 and passes it the search key. If firstEmpty is true, the
     * list is cleared; otherwise it is replaced with beans and scrolled back to the top.
     */
    override fun loadDataSuccess(
        firstEmpty: Boolean,
        beans: ArrayList<YqqSmsItemBean>?,
        searchKey: String?
    ) {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter.updateLoadStateCurr(1)
        mAdapter.updateSearchKey(searchKey)
        if(firstEmpty) {
            mAdapter.clearList()
        } else {
            mAdapter.reSetList(beans)
            gkfwtc_recyclerview.scrollToPosition(0)
        }
    }

    /**
     * On failure, the adapter is set to load state 2 and emptied. The list is still made visible,
     * as on success.
     */
    override fun loadDataError() {
        gkfwtc_recyclerview.visibility = View.VISIBLE
        mAdapter.updateLoadStateCurr(2)
        mAdapter.clearList()
    }

    override fun loadMoreDataSuccess(
        beans: ArrayList<YqqSmsItemBean>
    ) {
        // Appends the page without changing the load state or scroll position.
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
        // The presenter is released and the bus unregistered before the base class tears down.
        mPresenter.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.finishActivityEvent) {
        // Only a finish event tagged "yqqCustom" closes this screen; other tags are ignored.
        if ("yqqCustom" == eventBus.tag) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // Only a pay-success event tagged "gkyx_common_send" closes this screen.
        if ("gkyx_common_send" == eventBus.tag) {
            finish()
        }
    }


}
