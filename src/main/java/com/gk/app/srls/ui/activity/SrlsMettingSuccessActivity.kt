/*
 * Shows a fixed screen with a title and one button that routes to the "/srls/meeting/with/list"
 * path. It loads no data and has no presenter logic beyond the empty contract and presenter.
 */
package com.gk.app.srls.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * 描述：会议成功
 *
 */

class SrlsMettingSuccessActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),
    EmptyContract.IEmptyView {

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_metting_success
    }

    override fun getTitleId(): Int {
        return R.string.srls_make_metting_tjcg
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initData() {
    }

    override fun initView() {
        // The button is looked up by id once in initView. The click only routes through
        // SkipRouterUtil and does not finish this activity.
        findViewById<TextView>(R.id.srls_metting_success_go).click {
            SkipRouterUtil.skip("/srls/meeting/with/list")
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

}
