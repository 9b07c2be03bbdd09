/*
 * Shows a fixed success layout under the base class's common title bar, with a title id of 0 and
 * every lifecycle hook left empty, so it reads no extras and loads no data.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter

class MineInstitutionSuccessActivity : BaseMvpActivity<EmptyContract.IEmptyView?, EmptyPresenter?>(), EmptyContract.IEmptyView {
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_institution_success
    }

    override fun createPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    companion object {
        /**
         * Starts the screen from any Activity with an intent that carries no extras.
         */
        fun launch(context: Activity) {
            val intent = Intent(context, MineInstitutionSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
}
