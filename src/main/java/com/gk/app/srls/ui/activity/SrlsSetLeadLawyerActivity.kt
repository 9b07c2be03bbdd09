/*
 * Lets the user choose which of two people is the lead lawyer, the lawyer passed in or the current
 * user, and reports the choice on the event bus. initView reads the tag and selected lawyer from
 * the intent, wires the buttons and adapter, then setData builds the list from that tag, reading
 * the current user's name, avatar and number from MMKV. Row clicks confirm a lead choice through
 * handleShow, and deleting a row clears every lead flag before removing it. The confirm button
 * derives the final tag from whatever list remains. The presenter view callbacks do nothing here.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSelectLawyerEventBus
import com.gk.app.srls.bean.SrlsSelectMailListData
import com.gk.app.srls.mvp.contract.SrlsSelectMailListContract
import com.gk.app.srls.mvp.presenter.SrlsSelectMailListPresenter
import com.gk.app.srls.ui.adapter.SrlsSetLeadLsAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle

import java.util.ArrayList

class SrlsSetLeadLawyerActivity : BaseMvpActivity<SrlsSelectMailListContract.ISrlsSelectMailListView, SrlsSelectMailListPresenter>(), SrlsSelectMailListContract.ISrlsSelectMailListView {

    lateinit var mAdapter: SrlsSetLeadLsAdapter
    private var selectBean: SrlsSelectMailListData? = null
    /**
     * 0 means no accompanying lawyer, 1 means the current user leads and 2 means the selected
     * lawyer leads; it is read from the intent and recomputed on confirm.
     */
    private var selectTag = 0
    private var userBean: SrlsSelectMailListData? = null
    var list: ArrayList<SrlsSelectMailListData> = arrayListOf()
    private var selectLawyer: String = ""
    /**
     * Holds the gk_id of the selected lawyer while that lawyer is listed; it is emptied when a row
     * is deleted and is passed back when navigating through tv_left.
     */
    var selectId: String = ""
    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getContentLayoutId() = R.layout.srls_activity_accompanying_lawyer

    override fun initView() {
        findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        selectTag = intent.getIntExtra("isSelectTag", 0)
        // The extra must be present, because the non-null cast throws when it is missing.
        selectBean = intent.getSerializableExtra("SrlsSelectMailListData") as SrlsSelectMailListData
        // Goes back to the picker with the current selectId and tag instead of returning a result.
        findViewById<TextView>(R.id.tv_left).click {
            SrlsSelectMailListActivity.navigator(
                this,
                1,
                selectId,
                selectTag
            )
            finish()
        }
        findViewById<TextView>(R.id.tv_confirm).click {
            // Every entry overwrites selectTag, so the last one decides, which is the current user
            // when the list was built by setList. Example: the user is lead, so the user's entry
            // gives 1, and the other entry, not lead, also gives 1.
            if (list.size == 2) {
                val gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
                for (i in list) {
                    // 1: the current user is the lead lawyer, 2: the selected lawyer is
                    selectTag = if (i.gkh == gkh) {
                        if (i.is_lead_lawyer){1}else{2}
                    } else {
                        if (!i.is_lead_lawyer){1}else{2}
                    }
                    selectLawyer=selectBean?.name.toString()
                }
            } else if (list.size == 1) {
                // A single remaining person means no accompanying lawyer. With an empty list, the
                // name and tag keep their previous values.
                selectLawyer = "无"
                selectTag=0
            }
                // The bean sent is always the one from the intent, even after its row was deleted.
                MyEventUtils.post(SrlsSelectLawyerEventBus.SelectLawyer(selectLawyer, selectBean,selectTag.toString()))
                finish()
            }
        findViewById<RecyclerView>(R.id.select_mail_list_rv).layoutManager = LinearLayoutManager(mContext)
        mAdapter = SrlsSetLeadLsAdapter(mContext)
        mAdapter.setListener(object : SrlsSetLeadLsAdapter.OnItemClickListener {
            override fun onClickListener(bean: SrlsSelectMailListData, position: Int) {
                actionDebounceHandle {
                    showCancelAppDialog(bean.gk_id)
                }

            }
        })
        mAdapter.setdeleteListener(object : SrlsSetLeadLsAdapter.OnItemClickListener {
            override fun onClickListener(bean: SrlsSelectMailListData, position: Int) {
                actionDebounceHandle {
                    selectId=""
                    // Clears all lead flags before the row is dropped, so the remaining person is
                    // never left marked as lead.
                    handleShow(bean.gk_id, 2)
                    list.removeAt(position)
                    mAdapter.reSetList(list)
                }
            }
        })
        findViewById<RecyclerView>(R.id.select_mail_list_rv).adapter = mAdapter
        setData()
    }

    /**
     * Mode 1 marks only the row whose gk_id equals s as lead and selected. Any other mode clears
     * is_lead_lawyer on every row but leaves isSelected alone. An empty list is neither changed
     * nor refreshed.
     */
    internal fun handleShow(s: String, i: Int) {
        if (list.isNotEmpty()) {
            list.forEach {
                if (i == 1) {
                    it.is_lead_lawyer = it.gk_id == s
                    it.isSelected = it.gk_id == s
                } else {
                    it.is_lead_lawyer = false
                }
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun setData() {
        when (selectTag) {
            0 -> {
                if (list.size > 0) list.clear()
                val nickname = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
                val gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
                val img = MmkvUtil.getString("gkfwtc", "avatar_url", "")
                // The user is lead only when selectBean exists and is itself not lead.
                userBean =
                    SrlsSelectMailListData("", nickname, img, gkh, selectBean?.is_lead_lawyer == false, false)
                list.add(userBean!!)
                mAdapter.reSetList(list)
            }

            1 -> {
                setList(selectTag)

            }

            2 -> {
                setList(selectTag)
            }

        }
    }


    /**
     * Puts the selected lawyer first and the current user second, and the user leads only when the
     * tag is 1. This order is what the confirm loop relies on.
     */
    private fun setList(selectTag: Int) {
        if (list.size > 0) list.clear()
        selectId = selectBean?.gk_id.toString()
        list.add(selectBean!!)
        userBean = SrlsSelectMailListData(
            "",
            MmkvUtil.getString("gkfwtc", "user_nick_name", ""),
            MmkvUtil.getString("gkfwtc", "avatar_url", ""),
            MmkvUtil.getString("gkfwtc", "user_gkh_number", ""),
            selectTag == 1, false
        )
        list.add(userBean!!)
        mAdapter.reSetList(list)
    }

    override fun createPresenter(): SrlsSelectMailListPresenter = SrlsSelectMailListPresenter()

    override fun initData() {
    }

    override fun showTitle(title: String) {
    }

    override fun showToastMsg(msg: String?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun loadDataResult(t: MutableList<SrlsSelectMailListData>) {
    }

    override fun loadDataError(msg: String) {
    }

    override fun getTitleId(): Int {
        return 0
    }

    companion object {
        /**
         * These extra keys must match the ones read in initView.
         */
        fun navigator(activity: Activity, bean: SrlsSelectMailListData?, isSelectTag: Int) {
            val intent = Intent(activity, SrlsSetLeadLawyerActivity::class.java)
            intent.putExtra("SrlsSelectMailListData", bean)
            intent.putExtra("isSelectTag", isSelectTag)
            activity.startActivity(intent)
        }
    }


    internal fun showCancelAppDialog(s: String) {
        XPopup.Builder(this).hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", "是否设置该律师为主律师，主律师需要提供家属委托书", "取消", "确定", {
                // Runs only when the user presses confirm; cancel changes nothing.
                handleShow(s, 1)
            }, null, false).show()
    }
}
