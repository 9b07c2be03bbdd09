/*
 * Lists an institution's members and lets admins add or delete them. initData wires the
 * RecyclerView and adapter, then reads a stored admin flag that decides whether the add button and
 * delete mode appear, and calls mPresenter.get(), whose results come back through setData. A
 * delete goes through a confirm dialog to mPresenter.delete, and then back to delete(position). An
 * add goes through the contact picker and onActivityResult, then to mPresenter.addMember, and then
 * to addSuccess, which reloads the list. The adapter's dataList and the presenter's
 * mSelectedUserList are trimmed at the same index, so they must stay in the same order.
 */
package com.gk.app.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import cn.rongcloud.rce.kit.agk.util.userUnCheckableIds
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionalMemberBean
import com.gk.app.mine.mvp.contract.MineInstitutionalMemberContract
import com.gk.app.mine.mvp.presenter.MineInstitutionalMemberPresenter
import com.gk.app.mine.ui.adapter.MineInstitutionalMemberAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import io.rong.imkit.agk.bean.GkfwtcContactUserBean

class MineInstitutionalMemberActivity : BaseMvpActivity<MineInstitutionalMemberContract.IInstitutionalMemberView, MineInstitutionalMemberPresenter>(),
    MineInstitutionalMemberContract.IInstitutionalMemberView {

    private var mAdapter: MineInstitutionalMemberAdapter? = null
    /**
     * Request code given to the contact picker and matched again in onActivityResult.
     */
    private val REQUEST_ADD_USER = 1001

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_institutional_member
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
    }

    override fun initData() {
        findViewById<ImageView>(R.id.common_title_left_image).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_member).setLayoutManager(LinearLayoutManager(this))
        mAdapter = MineInstitutionalMemberAdapter(this)
        findViewById<RecyclerView>(R.id.rv_member).setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener(object : MineInstitutionalMemberAdapter.OnItemClickListener {
            override fun onItemClick(bean: MineInstitutionalMemberBean, position: Int) {

                showMessageDialog(
                    "确定要删除用户吗？",
                    "删除",
                    "取消",
                    {
                        // The row position travels with the id so the presenter's callback
                        // delete(position) can remove the same row locally.
                        mPresenter.delete(bean?.id ?: "", position)
                    },
                    {

                    }
                )
            }
        })

        // Reads "user_ins_admin" from the "gkfwtc" MMKV store, defaulting to false, so users with
        // no stored value get the non-admin view with the add button hidden and the adapter's
        // delete flag off.
        if (MmkvUtil.getBoolean("gkfwtc", "user_ins_admin", false)) {
            findViewById<ImageView>(R.id.img_add_member).setVisibility(View.VISIBLE)
            mAdapter?.setShowDeleteFlag(true)
        } else {
            findViewById<ImageView>(R.id.img_add_member).setVisibility(View.GONE)
            mAdapter?.setShowDeleteFlag(false)
        }

        findViewById<ImageView>(R.id.img_add_member).setOnClickListener {
            // The presenter's current member list is passed as the picker's selection and through
            // userUnCheckableIds, and the picked users return to onActivityResult under
            // REQUEST_ADD_USER.
            selectUserFromContact(
                this@MineInstitutionalMemberActivity,
                REQUEST_ADD_USER,
                mPresenter.mSelectedUserList,
                null,
                userUnCheckableIds(
                    mPresenter.mSelectedUserList
                ), 3000, 0, "", From.PIN_ADD_MEMBER_SELECT.getFrom()
            )
        }
        // Initial load; the rows arrive later through setData.
        mPresenter.get()
    }


    override fun createPresenter(): MineInstitutionalMemberPresenter {
        return MineInstitutionalMemberPresenter()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy() while the presenter is still attached.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * Removes the row at the given position from the adapter and redraws, then drops the same
     * index from mSelectedUserList when that list is non-empty; nothing happens when the adapter
     * list is null or empty.
     */
    override fun delete(position: Int) {
        if (!mAdapter?.dataList.isNullOrEmpty()) {


            mAdapter?.dataList?.removeAt(position)
            mAdapter?.notifyDataSetChanged()

            if ((mPresenter.mSelectedUserList?.isNullOrEmpty() == false)) {
                mPresenter.mSelectedUserList?.removeAt(position)
            }
        }
    }

    override fun setData(list: MutableList<MineInstitutionalMemberBean>?) {
        mAdapter?.fillList(list)
    }

    /**
     * Reloads the whole list from the presenter instead of inserting the new rows locally.
     */
    override fun addSuccess() {
        mPresenter.get()
    }

    override fun getBundleExtras(extras: Bundle?) {
  
    }

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD_USER -> {
                    (data?.getSerializableExtra("selectedInfos") as java.util.ArrayList<GkfwtcContactUserBean>).apply {
                        if (!isEmpty()) {

                            // Two limits apply: more than 26 picked users are rejected outright,
                            // and so is any pick that would push the existing count past 26. For
                            // example, 20 existing plus 7 picked gives 27 and shows the toast,
                            // while 20 plus 6 gives 26 and passes.
                            if (this.size > 26) {
                                MyToastUtil.show("最多可添加26个成员, 已达上限！")
                                return
                            }

                            if (!mPresenter.mSelectedUserList.isNullOrEmpty()) {
                                if ((mPresenter.mSelectedUserList.size + this.size) > 26) {
                                    MyToastUtil.show("最多可添加26个成员, 已达上限！")
                                    return
                                }
                            }

                            // Joins the phone numbers with commas, so "111" and "222" become
                            // "111,222"; because the check is isBlank, a blank number before a
                            // later entry is replaced rather than followed by a comma.
                            var ids = ""
                            this.forEach {
                                ids = if (ids.isBlank()) {
                                    it.phoneNumber
                                } else {
                                    "${ids},${it.phoneNumber}"
                                }
                            }

                            // A successful add reaches addSuccess, which refetches the members.
                            mPresenter.addMember(ids)
                        }
                    }
                }
            }
        }
    }
}
