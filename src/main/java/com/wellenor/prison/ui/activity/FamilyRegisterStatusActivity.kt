/*
 * Shows the family member's registration review state after sign-up. `initData` asks the presenter
 * for the login response, and the text views are filled in only when the contract callbacks
 * `setStatus` or `unAuth` run. `setStatus` saves the raw status string to MMKV and then draws one
 * of five states. In the states that need action, a button opens `FamilyRegisterActivity` and
 * closes this screen. Any status string it does not recognise is shown as unregistered and
 * reported to `Apm`.
 */
package com.wellenor.prison.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.wellenor.prison.R
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.mvp.contract.FamilyStatusContract
import com.wellenor.prison.mvp.presenter.FamilyStatusPresenter
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.prisoner_activity_family_status.*

/**
 * 家属注册后的界面
 */
class FamilyRegisterStatusActivity :
    BaseMvpActivity<FamilyStatusContract.IFamilyStatusView, FamilyStatusPresenter>(),
    FamilyStatusContract.IFamilyStatusView {

    // These are the exact strings matched in `setStatus`. Matching is case-sensitive, so any other
    // spelling falls to the `else` branch.
    companion object {
        //已通过
        const val STATUS_PASSED = "PASSED"

        //待审核
        const val STATUS_PENDING = "PENDING"

        //已撤回
        const val STATUS_WITHDRAW = "WITHDRAW"

        //已拒绝
        const val STATUS_DENIED = "DENIED"
        const val STATUS_UNREGISTERED = "UNREGISTERED"
    }

    private val mStatus by lazy { intent.extras?.getString("phone_status") }

    override fun getContentLayoutId(): Int = R.layout.prisoner_activity_family_status

    override fun getTitleId(): Int = R.string.prison_family_register_title

    override fun initView() {
        // The status bar and the title bar get the same colour so the top of the screen looks like
        // one strip.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
    }

    override fun initData() {
        // Nothing is drawn here; the screen stays empty until a view callback sets the status.
        mPresenter.getLoginResponse()
    }

    override fun createPresenter(): FamilyStatusPresenter = FamilyStatusPresenter()

    override fun setStatus(status: String) {
        // This is saved before the `when`, so unknown values are stored exactly as received too.
        MmkvUtil.putString("gkfwtc_prison", "prisoner_phone_status", status)
        when (status) {
            STATUS_PASSED -> {
                //绑定成功
                tv_bind_status.text = getString(R.string.authorized)
                // `setCompoundDrawables` uses the drawable's bounds, so they must be set here. If
                // `getDrawable` returns null, no icon is shown.
                val res = ContextCompat.getDrawable(this, R.mipmap.had_authorized)?.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }
                tv_bind_status.setCompoundDrawables(null, null, res, null)
                // This turns 3 dp into pixels for the gap between the text and the icon.
                tv_bind_status.compoundDrawablePadding = 3f.dp2px().toInt()
                tv_switch_account.visibility = View.GONE
            }

            STATUS_UNREGISTERED -> {
                unAuth()
            }

            STATUS_WITHDRAW -> {
                //已撤回,需要重新提交认证
                tv_bind_status.text = "您提交的认证申请已被撤回,请重新认证"
                tv_switch_account.visibility = View.VISIBLE
                tv_switch_account.text = getString(R.string.re_authorization)
                // `finish()` removes this status screen from the back stack once registration
                // opens again.
                tv_switch_account.click {
                    startActivity(Intent(this, FamilyRegisterActivity::class.java))
                    finish()
                }
            }

            STATUS_PENDING -> {
                //审核中
                tv_bind_status.text = "您提交的认证申请正在审核,请耐心等待"
                tv_bind_status_icon.setBackgroundResource(R.drawable.bind_server_status_pending)
                tv_switch_account.visibility = View.GONE
            }

            STATUS_DENIED -> {
                //已拒绝
                tv_bind_status.text = "您提交的认证申请没有通过审核,请重新认证"
                tv_switch_account.visibility = View.VISIBLE
                tv_switch_account.text = getString(R.string.re_authorization)
                tv_switch_account.click {
                    startActivity(Intent(this, FamilyRegisterActivity::class.java))
                    finish()
                }
            }

            else -> {
                // An unexpected value, such as an empty string, gets the unregistered UI, and its
                // raw text is then sent to the error report.
                unAuth()
                //--其他未知情况处理为未认证, 日志上报服务
                Apm.remitError("FamilyRegisterStatusActivity status : $status")
            }
        }
    }

    // This is reached from the `UNREGISTERED` branch, from the `else` branch, and directly as a
    // contract callback. It always shows the button as a prompt to authorize now.
    override fun unAuth() {
        tv_bind_status.text = getString(R.string.had_no_authorized)
        tv_switch_account.visibility = View.VISIBLE
        tv_switch_account.text = getString(R.string.authorization_right_now)
        tv_switch_account.click {
            startActivity(Intent(this, FamilyRegisterActivity::class.java))
            finish()
        }
    }

    // No launch extras are read by this hook.
    override fun getBundleExtras(extras: Bundle?) {}

    override fun showCommonTitleLayout(): Boolean = true

}
