/*
 * Shows the post-consultation screen where a user rates a lawyer, and sends the rating through the
 * presenter. The launch helper puts the lawyer, customer and consultation uids into the Intent,
 * and getBundleExtras passes that bundle to the presenter. initData asks the presenter to load
 * data, and the presenter answers through loadDataSuccess or showDataErrorDialog. Submitting
 * gathers the checked tags, the star rating and the typed text into evaluateLawyer.
 * evaluateSuccess then routes to the consultation list and finishes, while addLawyerSuccess hides
 * the add button.
 */
package com.gk.app.srls.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultationCompletedData
import com.gk.app.srls.mvp.contract.SrlsEvaluateContract
import com.gk.app.srls.mvp.presenter.SrlsEvaluatePresenter
import com.gk.app.srls.ui.adapter.SrlsLawyerTagAdapter
import com.gk.app.srls.utils.DateUtil
import com.gk.app.srls.utils.loadCircleImg
import com.gk.app.srls.utils.loadImg
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.MyMoreText
import kotlinx.android.synthetic.main.srls_activity_evaluate.*

class SrlsEvaluateActivity : BaseMvpActivity<SrlsEvaluateContract.ISrlsEvaluateView, SrlsEvaluatePresenter>(), SrlsEvaluateContract.ISrlsEvaluateView {

    companion object {
        //律师uid、用户uid、咨询uid
        fun launch(activity: Context, lawyerUid: String, userUid:String, uid: String) {
            val intent = Intent(activity, SrlsEvaluateActivity::class.java)
            intent.putExtra("business_uid", lawyerUid)
            intent.putExtra("customer_uid", userUid)
            intent.putExtra("consult_uid", uid)
            activity.startActivity(intent)
        }
    }

    override fun createPresenter(): SrlsEvaluatePresenter {
        return SrlsEvaluatePresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_evaluate
    }

    override fun getTitleId(): Int {
        return R.string.srls_evaluate_title
    }

    //简介是否展开
    private var desOpen = false
    private lateinit var mAdapter: SrlsLawyerTagAdapter
    // Holds the description so the click listener can re-render it with the same text after each
    // toggle.
    private var desStr = ""

    // A null bundle is skipped, so the presenter then receives no extras.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.also {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun initView() {
        srls_elt_tv_do.click {
            // Joins the checked tag names with commas, with isFirst preventing a leading comma;
            // checking A and C out of A, B, C gives "A,C".
            var itemStr = StringBuilder("")
            val list = mAdapter.dataList
            var isFirst = true
            for (item in list) {
                if (item.checked) {
                    if (isFirst) {
                        isFirst = false
                        itemStr.append(item.item)
                    } else {
                        itemStr.append(",").append(item.item)
                    }
                }
            }
            // The string stays empty when no tag is checked, so the submit stops at a toast and
            // never reaches the presenter.
            if (TextUtils.isEmpty(itemStr.toString())) {
                showToastMsg("请选择评价标签")
                return@click
            }

            val param = HashMap<String, Any>()
            // The rating is the RatingBar's float value, and the description is sent trimmed.
            param["score"] = srls_elt_rb_rate.rating
            param["describe_message"] = srls_elt_et_input.text.toString().trim()
            param["labels"] = itemStr.toString()
            mPresenter.evaluateLawyer(param)

        }

        // The fee breakdown toggles on its current visibility rather than a stored flag, and the
        // arrow icon is switched to match.
        srls_elt_layout_timeContral.setOnClickListener {
            if (srls_elt_layout_time.visibility == View.VISIBLE) {
                srls_elt_layout_time.visibility = View.GONE
                srls_elt_v_time.setImageResource(R.mipmap.srls_ic_arrow_down)
            } else {
                srls_elt_layout_time.visibility = View.VISIBLE
                srls_elt_v_time.setImageResource(R.mipmap.srls_ic_arrow_up)
            }
        }

        srls_elt_iv_add.click {
            mPresenter.addMyLawyer()
        }

        // mAdapter is lateinit, so it has to be assigned here before loadDataSuccess or a submit
        // click reads it; tags are laid out four per row.
        val manager = GridLayoutManager(mContext, 4)
        mAdapter = SrlsLawyerTagAdapter(mContext)
        srls_elt_rv_tag.layoutManager = manager
        srls_elt_rv_tag.adapter = mAdapter


        srls_elt_et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The counter only displays the length and does not cap input; 37 characters show
            // "37/100", and empty or null input shows "0/100".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    srls_elt_tv_input.text = "0/100"
                } else {
                    srls_elt_tv_input.text = "${s?.length}/100"
                }
            }

        })
    }

    override fun initData() {
        mPresenter.loadData()
    }

    override fun onDestroy() {
        // The presenter's releaseDispose runs before the base class tears down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun loadDataSuccess(bean: SrlsConsultationCompletedData) {
        srls_elt_tv_total.text = "合计：¥${bean.cost}"
        srls_elt_tv_time.text = "咨询时长：${DateUtil.second2Text(bean.duration)}"
        srls_elt_tv_time1.text = "基础时间：${bean.period}分钟"
        srls_elt_tv_time2.text = "基础费用：¥${bean.price}"

        // If second2Text gives an empty string, the overtime line shows "0".
        var extra =  DateUtil.second2Text(bean.extra_time)
        if (TextUtils.isEmpty(extra)) extra = "0"
        srls_elt_tv_time3.text = "超时时间：${extra}"
        srls_elt_tv_time4.text = "超时费用：¥${bean.extra_account}"
        srls_elt_iv_head.loadCircleImg(bean.portrait_url, R.mipmap.srls_tx_mr)
        srls_elt_tv_name.text = bean.lawyer_name
        srls_elt_iv_level.loadImg(bean.lawyer_level_icon, R.mipmap.srls_zz_right)
        srls_elt_tv_leveldes.text = bean.dict_item
        // This only ever reveals the add button; hiding it happens in addLawyerSuccess.
        if(!bean.is_my_lawyer){
            srls_elt_iv_add.visibility = View.VISIBLE
        }
        srls_elt_tv_firmname.text=bean.firm_name
        srls_elt_tv_consultcount.text=bean.lawyer_consult_count.toString()
        srls_elt_tv_averagescore.text=bean.avgScore.toString()

        mAdapter.reSetList(bean.lawyer_labels)

        // A null description becomes empty, and every load resets the text to its collapsed state.
        desStr = bean.lawyer_description ?: ""
        desOpen = false
        MyMoreText().getLastIndexForLimit2(mContext, srls_elt_tv_descri, 8, 60, "简介：", "#ff333333", desStr, "#ff0675ff", "#ff0675ff", desOpen)
        // Each tap flips desOpen and re-renders with the same arguments, alternating between the
        // collapsed and expanded text.
        srls_elt_tv_descri.setOnClickListener {
            desOpen = !desOpen
            MyMoreText().getLastIndexForLimit2(mContext, srls_elt_tv_descri, 8, 60, "简介：", "#ff333333", desStr, "#ff0675ff", "#ff0675ff", desOpen)
        }

    }

    override fun addLawyerSuccess() {
        srls_elt_iv_add.visibility = View.GONE
        showToastMsg("添加私人律师成功")
    }

    override fun evaluateSuccess() {
        showToastMsg("评价成功")
        SkipRouterUtil.skip("/srls/user_consultation")
        finish()
    }

    override fun showDataErrorDialog() {
        // The dialog appears only when the top activity's class name contains this class's simple
        // name, so a failure that arrives after the user has left shows nothing. Retry calls
        // loadData again, and cancel backs out.
        val activity = ActivityUtils.getTopActivity()
        val name = activity.componentName.className
        if (name.contains(SrlsEvaluateActivity::class.simpleName.toString())) {
            showMessageDialog("初始化数据失败，请重试", "重试", "取消", { mPresenter.loadData() }) {
                onBackPressed()
            }
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
