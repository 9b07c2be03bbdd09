/*
 * Shows a form for rating and reviewing one record: a 4-column grid of selectable tags, a star
 * rating and a text box with a live character counter. The tags come from the presenter, and
 * getLawyaerList puts them into the adapter. Pressing submit gathers the four ids passed in by
 * navigator, the rating, the checked tag ids and the text into one map for addEvaulate. On success
 * a toast is shown and the screen closes, and onDestroy releases the presenter's work.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.recyclerview.widget.GridLayoutManager

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyLawyerTagResult
import com.gk.app.gkty.mvp.contract.GktyEvaulateContract
import com.gk.app.gkty.mvp.presenter.GktyEvaulatePresenter
import com.gk.app.gkty.ui.adapter.GktyLawyerTagAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_evaluate.*

class GktyEvaluateActivity : BaseMvpActivity<GktyEvaulateContract.GktyEvaluateView, GktyEvaulatePresenter>(), GktyEvaulateContract.GktyEvaluateView {

    private lateinit var mAdapter: GktyLawyerTagAdapter

    companion object {
        /**
         * Each id is stored as a string extra under its own name, and the submit handler reads the
         * extras back under the same keys. A null id comes back as an empty string there.
         */
        fun navigator(activity: Activity, operationUid: String?, projectUid: String?, requestUid: String?, commentUid: String?) {
            activity.startActivity(Intent(activity, GktyEvaluateActivity::class.java).apply {
                putExtra("operationUid", operationUid)
                putExtra("projectUid", projectUid)
                putExtra("requestUid", requestUid)
                putExtra("commentUid", commentUid)
            })
        }
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_evaluate

    // The extras are not copied into fields; the submit handler reads them from the intent at the
    // moment it runs.
    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        bq_rlv.layoutManager = GridLayoutManager(mContext, 4)
        mAdapter = GktyLawyerTagAdapter(mContext)
        bq_rlv.adapter = mAdapter
        gkyw_elt_tv_do.click {
            // tf stays true until the first checked tag is written, so only later ids get a
            // leading comma. For example, checked ids 3 and 7 give "3,7", and no checked tags
            // leave the builder empty.
            var tf = true
            val builder: StringBuilder = StringBuilder("")

            if (mAdapter.getDataList().size > 0) {
                mAdapter.getDataList().forEach {
                    if (it.checked) {
                        if (tf){
                            tf = false
                            builder.append(it.id)
                        }else{
                            builder.append(",")
                            builder.append(it.id)
                        }
                    }
                }
            }
            // Missing extras are sent as empty strings rather than left out of the map.
            var map = HashMap<String, Any>()
            map["operationUid"] = intent.getStringExtra("operationUid") ?: ""
            map["projectUid"] = intent.getStringExtra("projectUid") ?: ""
            map["requestUid"] = intent.getStringExtra("requestUid") ?: ""
            map["commentUid"] = intent.getStringExtra("commentUid") ?: ""
            map["score"] = gkyw_elt_rb_rate.rating// 评分星级
            map["label"] = builder // 标签id英文逗号分割
            map["describeMessage"] = gkyw_elt_et_input.text.toString() //  评论描述
            mPresenter.addEvaulate(map)
        }

        close_img.click {
            finish()
        }

        gkyw_elt_et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length out of 100: 12 typed characters display
                // "12/100". Nothing here stops input beyond 100.
                gkyw_elt_tv_input.text = if (TextUtils.isEmpty(s)){
                    "0/100"
                }else{
                    s?.length.toString() + "/100"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun initData() {
        // The tag request is asynchronous; its result comes back through getLawyaerList, which
        // replaces everything the adapter held.
        mPresenter.getLawyerList(1)
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GktyEvaulatePresenter = GktyEvaulatePresenter()

    // The screen closes only on success. On failure addFaild does nothing, so the form stays open
    // with its input kept.
    override fun addSuccess(s: String) {
        showToastMsg(s)
        finish()
    }

    override fun addFaild(error: String) {

    }

    override fun getLawyaerList(list: ArrayList<GktyLawyerTagResult>) {
        mAdapter.reSetList(list)
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun showDataErrorDialog() {
    }

    override fun onDestroy() {
        // Presenter work is released before the base class tears down, so no late callback reaches
        // the destroyed views.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
