/*
 * Collects a short text reply for a complaint progress entry, sends it through the presenter, and
 * returns RESULT_OK to the caller on success. launch passes orderUid and progressUid as extras,
 * which are handed to the presenter. submitPreCheck refuses to send when either of the presenter's
 * ids is null or empty, or when the trimmed text is empty. Tapping the background view closes the
 * screen without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyComplaintsSmallReplyContract.IComplaintsReplyView
import com.gk.app.gkty.mvp.presenter.GktyComplaintsSmallReplyPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_reply_small.*

class GktyComplaintsSmallReplyActivity : BaseMvpActivity<IComplaintsReplyView, GktyComplaintsSmallReplyPresenter>(),
    IComplaintsReplyView {
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_reply_small
    }

    override fun createPresenter(): GktyComplaintsSmallReplyPresenter {
        return GktyComplaintsSmallReplyPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {

        tv_send.click {
            submitPreCheck()
        }

        view.click {
            finish()
        }

        edit_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                val problem = editable.toString()
                // Warns only when the trimmed text is exactly 100 characters; surrounding spaces
                // are not counted, so 100 letters plus a trailing space still trigger it.
                if (problem.trim().length == 100) {
                    MyToastUtil.show("请输入不多于100字的问题描述~")
                }
            }
        })
    }

    override fun initData() {

    }

    // The ids are checked before the text, so a missing id shows the data-error toast even when
    // the text is also empty; the trimmed text is what gets sent.
    private fun submitPreCheck() {
        var content = edit_view.text.toString()
        content = content.trim()
        if (mPresenter.orderUid.isNullOrEmpty() || mPresenter.progressUid.isNullOrEmpty()) {
            MyToastUtil.show("数据异常，请重试~")
            return
        }
        if (content.isEmpty()) {
            MyToastUtil.show("请输入不多于100字的问题描述~");
            return
        }
        mPresenter.reply(content)
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    // The caller started this screen with startActivityForResult in launch and matches its own
    // requestCode; the empty Intent carries no data.
    override fun replySuccess() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    companion object {
        /**
         * Nullable ids are passed on unchanged; submitPreCheck stops a reply when either one is
         * null or empty.
         */
        fun launch(context: Activity, orderUid: String?, progressUid: String?, requestCode: Int) {
            val intent = Intent(context, GktyComplaintsSmallReplyActivity::class.java)
            intent.putExtra("orderUid", orderUid)
            intent.putExtra("progressUid", progressUid)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
