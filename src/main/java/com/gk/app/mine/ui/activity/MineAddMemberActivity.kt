/*
 * Shows the people that can be added to one enterprise, lets the user tick them one by one or all
 * at once, and sends the ticked ids to the presenter. The presenter's load answers through
 * getAddMember(list), which gives every row a select state. The click handlers then change those
 * states along with selectSize and isAllSelect, which must stay in step. A successful addMember
 * shows a toast and closes the screen. A RESULT_OK from another screen sets bChange, so going back
 * hands RESULT_OK to the caller.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineAddMemberAdapter
import com.gk.app.mine.bean.MineMemberData
import com.gk.app.mine.mvp.contract.MineMemberContract
import com.gk.app.mine.mvp.presenter.MineMemberPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import io.rong.imkit.picture.tools.ToastUtils
import kotlinx.android.synthetic.main.mine_activity_add_member.*

class MineAddMemberActivity : BaseMvpActivity<MineMemberContract.MineMemberView, MineMemberPresenter>(),
    MineMemberContract.MineMemberView {

    companion object {
        /**
         * Key for the extra; getBundleExtras reads the literal "enterpriseId", so this value must
         * keep matching that literal.
         */
        var enterpriseId1 = "enterpriseId"
        fun launch(context: Activity, enterpriseId: String?) {
            val intent = Intent(context, MineAddMemberActivity::class.java)
            intent.putExtra(enterpriseId1, enterpriseId)
            context.startActivity(intent)
        }
    }

    // Set only in onActivityResult and read in onBackPressed to decide which result to return.
    var bChange = false
    private var isAllSelect: Boolean = false
    private lateinit var mAdapter: MineAddMemberAdapter
    // Counts rows in state 1 or 2, so rows that already joined count as well; matching it against
    // the row count is how the all-select box is decided.
    private var selectSize = 0
    private var enterpriseId = ""
    private val selectList = arrayListOf<String>()

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_add_member
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            // A missing key gives an empty id, which is then passed to every presenter call as is.
            enterpriseId = extras.getString("enterpriseId") ?: ""
        }
    }

    override fun getTitleId(): Int {
        return R.string.mine_add_enterprise
    }

    override fun initView() {
        refreshLayout.setOnRefreshListener { mPresenter.getAddMember(enterpriseId) }
        refreshLayout.setEnableLoadMore(false)
        mAdapter = MineAddMemberAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        // select: 0 = not selected, 1 = selected, 2 = already a member
        mAdapter.setmListener(object : MineAddMemberAdapter.OnItemClickListener1 {
            override fun selectView(bean: MineMemberData) {
                // State 2 rows match neither branch and stay as they are. For example, with 3 rows
                // and one joined, selectSize starts at 1, and ticking the other two makes it 3,
                // which lights the all-select box.
                if (bean.select == 0) {
                    bean.select = 1
                    selectSize += 1
                } else if (bean.select == 1) {
                    bean.select = 0
                    selectSize -= 1
                }
                if (selectSize == mAdapter.data.size) {
                    isAllSelect = true
                    select_check1.setBackgroundResource(R.drawable.mine_check_true)
                } else {
                    isAllSelect = false
                    select_check1.setBackgroundResource(R.drawable.mine_check_false)
                }

                mAdapter.notifyDataSetChanged()
            }
        })
        all_select_ll.click {
            if (isAllSelect) {
                for (bean in mAdapter.data) {
                    // Joined rows keep state 2, while rows whose state is null are reset like
                    // unticked ones.
                    if (bean.select == null || bean.select != 2) {
                        bean.select = 0
                    }
                }
                // After clearing, only joined rows still count toward selectSize.
                selectSize = mAdapter.data.count { it.select == 2 }
                isAllSelect = false
                select_check1.setBackgroundResource(R.drawable.mine_check_false)
            } else {
                for (bean in mAdapter.data) {
                    if (bean.select == null || bean.select != 2) {
                        bean.select = 1
                    }
                }
                selectSize = mAdapter.data.size
                isAllSelect = true
                select_check1.setBackgroundResource(R.drawable.mine_check_true)
            }
            mAdapter.notifyDataSetChanged()
        }
        add_introduction.click {
            selectList.clear()
            for (bean in mAdapter.data) {
                // Only state 1 rows are sent, so joined rows never are; a ticked row with a null
                // id throws here.
                if (bean.select == 1) {
                    selectList.add(bean.id!!)
                }
            }
            // If nothing is ticked, no request is made.
            if (selectList.isNotEmpty()) {
                mPresenter.addMember(enterpriseId, selectList)
            }
        }
    }

    override fun initData() {
        mPresenter.getAddMember(enterpriseId)
    }

    override fun createPresenter(): MineMemberPresenter {
        return MineMemberPresenter()

    }

    // Each reload resets selectSize and every state, so earlier ticks are lost. A row with isJoin
    // 1 becomes state 2 and counts as selected.
    override fun getAddMember(list: ArrayList<MineMemberData>) {
        var size = 0
        selectSize = 0
        for (bean in list) {
            if (bean.isJoin?.toInt() == 1) {
                bean.select = 2
                size += 1
                selectSize += 1
            } else {
                bean.select = 0
            }
        }
        // The box is turned on only when every row has joined, and an empty list (0 == 0) turns it
        // on too. In any other case isAllSelect and the box keep whatever they were before.
        if (size == list.size) {
            isAllSelect = true
            select_check1.setBackgroundResource(R.drawable.mine_check_true)
        }
        mAdapter.setList(list)
    }

    // The presenter calls this after the add succeeds: a toast, then the screen closes.
    override fun addMember() {
        ToastUtils.s(this, "添加成功")
        finish()
    }

    override fun finshRefresh() {
        refreshLayout.finishRefresh()
    }

    // true shows the list and false shows the empty view.
    override fun okViside(b: Boolean) {
        if (b) {
            recycler_view.visibility = View.VISIBLE
            nodata_view.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            nodata_view.visibility = View.VISIBLE
        }
    }

    override fun showToastMsg(t: String) {
        MyToastUtil.show(t)
    }

    override fun showDataErrorDialog() {
    }

    override fun getMember(list: ArrayList<MineMemberData>) {
    }

    override fun deleteMember() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result from another screen reloads the list and records that something changed.
        if (resultCode == Activity.RESULT_OK) {
            bChange = true
            initData()
        }
    }

    override fun onBackPressed() {
        if (bChange) {
            // The empty RESULT_OK intent tells the caller that the member data changed.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        // Released before super.onDestroy, while the presenter is still reachable.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

}
