/*
 * Collects a text reply for an order's progress entry and submits it through the presenter, which
 * holds the ids and does the sending. The caller starts this screen for a result with both ids as
 * extras, and the base class passes those extras to the presenter. Tapping send runs local checks
 * before the presenter is called, and tapping the backdrop view closes the screen. When the
 * presenter reports success, the screen returns RESULT_OK; on destroy it releases the presenter's
 * disposables.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktySmallReplyContract.IGktySmallReplyView
import com.gk.app.gkty.mvp.presenter.GktySmallReplyPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * 小单时，回复
 *
 */
class GktySmallReplyActivity : BaseMvpActivity<IGktySmallReplyView, GktySmallReplyPresenter>(), IGktySmallReplyView {

    companion object {
        /**
         * Both ids are stored under the keys "orderUid" and "progressUid" and may be null here,
         * since submitPreCheck rejects a missing or empty one later.
         */
        fun launch(context: Activity, orderUid: String?, progressUid: String?, requestCode: Int) {
            val intent = Intent(context, GktySmallReplyActivity::class.java)
            intent.putExtra("orderUid", orderUid)
            intent.putExtra("progressUid", progressUid)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_reply_small

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GktySmallReplyPresenter = GktySmallReplyPresenter()

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            // When there are no extras, the presenter stores no ids, so every later send attempt
            // stops at the data-error check.
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initData() {

    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_send).click {
            submitPreCheck()
        }
        findViewById<View>(R.id.view).click {
            finish()
        }
        findViewById<EditText>(R.id.edit_view).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val trim: String = editable.toString().trim()
                val length: Int = trim.length
                // Fires only when the trimmed text is exactly 100 characters, so the hint shows on
                // reaching that count and not beyond it; the typed text itself is left untouched.
                if (length == 100) {
                    MyToastUtil.show("请输入不多于100字的问题描述~")
                    return
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })
    }

    private fun submitPreCheck() {
        val editView = findViewById<EditText>(R.id.edit_view)
        val trim = editView.text.toString().trim()

        // The ids are checked before the text, so with a missing id the data-error toast shows
        // even when the text is empty.
        if (mPresenter.orderUid.isNullOrEmpty() || mPresenter.progressUid.isNullOrEmpty()) {
            MyToastUtil.show("数据异常，请重试~")
            return
        }

        if (trim.isEmpty()) {
            MyToastUtil.show("请输入不多于100字的问题描述~")
            return
        }
        // Surrounding whitespace has been trimmed, so an input of "  ok " is sent as "ok".
        mPresenter.reply(trim)
    }

    override fun onDestroy() {
        // Releases the presenter's disposables before the base class teardown runs.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun replySuccess() {
        // The empty Intent carries no data; only RESULT_OK tells the launcher that the reply went
        // through.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }


}
