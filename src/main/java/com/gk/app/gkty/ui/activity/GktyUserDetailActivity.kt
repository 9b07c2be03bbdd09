/*
 * Shows a detail screen for one user, in either an ordinary-user role or a manager role, with
 * role-dependent action panels and a list of column rows. Launch extras go to the presenter
 * through handleBundleExtras. initView then reads the presenter's role, state and permission
 * checks to decide which panels appear. Deny, pass and delete taps call presenter methods, and
 * each success callback returns RESULT_OK and closes the screen so the caller that started it for
 * result can react. The companion launchers write the extras, so initView depends on mUserRole and
 * mUserState already being set.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyUserColumnCommonBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.mvp.contract.GktyUserDetailContract
import com.gk.app.gkty.mvp.presenter.GktyUserDetailPresenter
import com.gk.app.gkty.ui.adapter.GktyUserColumnAdapter
import com.gk.app.gkty.ui.utils.skipPhoneAidl
import com.gk.app.gkty.ui.utils.skipToImChat
import com.gk.app.gkty.ui.widget.GktyUserAuditPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_user_detail.*
import java.util.ArrayList

/**
 * Description：用户详情页
 */
class GktyUserDetailActivity :
    BaseMvpActivity<GktyUserDetailContract.IGktyUserDetailView, GktyUserDetailPresenter>(),
    GktyUserDetailContract.IGktyUserDetailView {
    /**
     * Created in initView. The safe calls mean a list delivered while this is still null is
     * ignored.
     */
    var mAdapter: GktyUserColumnAdapter? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_user_detail
    }

    /**
     * Returns 0 for the title resource; the title text is set in initView from the role instead.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun createPresenter(): GktyUserDetailPresenter {
        return GktyUserDetailPresenter()
    }

    /**
     * With null extras the presenter is never given the launch data, so role, state and uids keep
     * whatever values the presenter starts with.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF)
        )
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )
        titleRightTextView?.setTextColor(
            ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFBFC7D5
            )
        )
        // Role 0 comes from launchUser and role 1 from launchManager. An ordinary user in state 1
        // gets the delete panel and in state 3 gets the audit panel, each only when the
        // presenter's permission check returns true. The manager panel has no such check. Any
        // other role hides every panel and leaves the title unset.
        if (mPresenter.mUserRole == 0) {
            titleCenterTextView?.text = "用户"
            if (mPresenter.mUserState == 1) {
                if (mPresenter.getUserDeleteOrdinary()) {
                    layout_user_delete.visibility = View.VISIBLE
                }
            } else if (mPresenter.mUserState == 3) {
                if (mPresenter.getUserReviewOrdinary()) {
                    layout_user_audit.visibility = View.VISIBLE
                }
            }
        } else if (mPresenter.mUserRole == 1) {
            layout_manager_delete.visibility = View.VISIBLE
        }
        val gktyUserDenyClick = user_ope_deny
        gktyUserDenyClick.click {

            // The pop's callback argument is passed unchanged to doUserDeni, so the presenter
            // receives whatever the pop produces.
            val pop = GktyUserAuditPop(this@GktyUserDetailActivity) {
                mPresenter.doUserDeni(it)
            }
            CommonPopUtil.showCommonCenterPop(this@GktyUserDetailActivity, pop)
        }
        val gktyUserPassClick = user_ope_pass
        gktyUserPassClick.click {
            mPresenter.doUserPass()
        }
        val gktyUserDeleteClick = user_ope_delete
        gktyUserDeleteClick.click {
            // Deletion runs only from the confirm button; cancelling leaves the presenter
            // untouched.
            showNewSingleCancelMessageDialog(
                "确定要删除此人吗？",
                "确认",
                "取消"
            ) {
                mPresenter.doDeleteUser()
            }
        }
        val gktyManagerDeleteClick = manager_ope_delete
        gktyManagerDeleteClick.click {
            showNewSingleCancelMessageDialog(
                "确定要删除此人吗？",
                "确认",
                "取消"
            ) {
                mPresenter.doDeleteManager()
            }
        }
        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = GktyUserColumnAdapter(this)
        // Every row callback runs inside actionDebounceHandle. Chat is skipped when the user uid
        // is empty, and call and image viewing are skipped when their argument is null.
        mAdapter?.setOnItemClickListener(object : GktyUserColumnAdapter.GktyUserColumnClickListener {
            override fun chat() {
                actionDebounceHandle {
                    if (!TextUtils.isEmpty(mPresenter.mUserUid)) {
                        skipToImChat(this@GktyUserDetailActivity, mPresenter.mUserUid)
                    }
                }
            }

            override fun call(phone: String?) {
                actionDebounceHandle {
                    if (phone != null) {
                        skipPhoneAidl(this@GktyUserDetailActivity, phone)
                    }
                }
            }

            override fun imgDetail(url: String?) {
                actionDebounceHandle {
                    if (url != null) {
                        val intent =
                            Intent(this@GktyUserDetailActivity, GkImgDetailActivity::class.java)
                        // These keys and the tag value 1 are what the image screen receives, so
                        // both sides must use the same names.
                        intent.putExtra("imgUrl", url)
                        intent.putExtra("tag", 1)
                        startActivity(intent)
                    }
                }
            }
        })
        gkfwtc_recyclerview.adapter = mAdapter
    }

    override fun initData() {
        mPresenter.loadData()
    }

    /**
     * The dialog appears only while the top activity's class name contains this class's simple
     * name, so errors arriving after the user has left produce no dialog. Retry reloads and cancel
     * leaves the screen.
     */
    override fun loadDataError(msg: String) {
        val className = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(GktyUserDetailActivity::class.simpleName.toString())) {
            showMessageDialog(msg, "重试", "取消", {
                mPresenter.loadData()
            }, {
                onBackPressed()
            })
        }
    }

    override fun loadDataResult(data: ArrayList<GktyUserColumnCommonBean>?) {
        // Passing null through to reSetList leaves empty-list handling to the adapter.
        mAdapter?.reSetList(data)
    }

    /**
     * 删除用户成功
     */
    override fun deleteUserSuc() {
        // All three success callbacks return the same empty RESULT_OK intent, so the caller cannot
        // tell which action succeeded.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * 审批用户成功
     */
    override fun auditUserSuc(status: Int) {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * 删除管理员成功
     */
    override fun deleteManagerSuc() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * 展示通用标题栏
     */
    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy so its work stops while this screen
        // still exists.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    companion object {
        /**
         * 普通用户
         */
        fun launchUser(
            context: Context,
            fragment: Fragment,
            proUid: String?,
            userUid: String?,
            userState: Int,
            userManage: UserManage?,
            requestCode: Int
        ) {
            // The intent is started from the fragment, so the result comes back to the fragment
            // rather than to the hosting activity. No departUid is sent.
            val intent = Intent(context, GktyUserDetailActivity::class.java)
            intent.putExtra("proUid", proUid)
            intent.putExtra("userUid", userUid)
            //userRole = 0 普通用户
            intent.putExtra("userRole", 0)
            intent.putExtra("userState", userState)
            intent.putExtra(GktyConstants.USER_MANAGE, userManage)

            fragment.startActivityForResult(
                intent, requestCode
            )
        }

        /**
         * 管理员
         */
        fun launchManager(
            context: Context,
            activity: Activity,
            proUid: String?,
            departUid: String?,
            userUid: String?,
            requestCode: Int
        ) {
            // This launcher adds departUid but no userState, unlike launchUser, and the result
            // returns to the given activity.
            val intent = Intent(context, GktyUserDetailActivity::class.java)
            intent.putExtra("proUid", proUid)
            intent.putExtra("departUid", departUid)
            intent.putExtra("userUid", userUid)
            //userRole = 1 管理员
            intent.putExtra("userRole", 1)
            activity.startActivityForResult(
                intent, requestCode
            )
        }
    }

}
