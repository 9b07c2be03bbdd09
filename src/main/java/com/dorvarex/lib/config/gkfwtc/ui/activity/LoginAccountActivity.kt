package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.LoginAccountContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.LoginAccountPresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.LoginAccountAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity

/**
 * Lets the user pick which of the accounts of one phone number to sign in with. The result
 * ("accounts") holds the chosen account first and, when it is an institution's, the institution
 * again second (its institution data).
 */
class LoginAccountActivity : BaseMvpActivity<LoginAccountContract.ILoginAccountView, LoginAccountPresenter>(),
    LoginAccountContract.ILoginAccountView {

    private var accounts: ArrayList<GkfwtcUserBean> = arrayListOf()

    override fun createPresenter() = LoginAccountPresenter()

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_login_account

    override fun showCommonTitleLayout() = true

    override fun getTitleId() = 0

    override fun getTitleString(): String = "选择登录账号"

    /**
     * A wrong extra type gives null through as? and keeps the list empty. Element types are not
     * checked here, only when they are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getBundleExtras(extras: Bundle?) {
        (extras?.getSerializable(KEY_ACCOUNTS) as? ArrayList<GkfwtcUserBean>)?.let { accounts = it }
    }

    override fun initView() {
        val adapter = LoginAccountAdapter(this)
        adapter.setOnItemClickListener { chosen ->
            val result = arrayListOf(chosen)
            // The caller reads index 0 as the account and index 1 for institution data; any other
            // account gives a one-item list.
            if (chosen.institution) result.add(chosen)
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_ACCOUNTS, result))
            finish()
        }
        requireViewById<RecyclerView>(R.id.gkfwtc_login_account_list).apply {
            layoutManager = LinearLayoutManager(this@LoginAccountActivity)
            this.adapter = adapter
        }
        // The list is set only after the adapter is attached to the view.
        adapter.reSetList(accounts)
    }

    override fun initData() {
    }

    companion object {
        /**
         * Must differ from the other request codes of the calling activity, or its
         * onActivityResult cannot tell the results apart.
         */
        const val REQUEST_ACCOUNT_CODE = 2101
        private const val KEY_ACCOUNTS = "accounts"

        /**
         * Opens the chooser over [activity] for [accounts]; the choice comes back to its
         * onActivityResult with [requestCode].
         */
        @JvmStatic
        fun launch(activity: Activity, accounts: ArrayList<GkfwtcUserBean>, requestCode: Int) {
            val intent = Intent(activity, LoginAccountActivity::class.java)
            // Passes as a Serializable; every GkfwtcUserBean must be Serializable too, or writing
            // the intent fails.
            intent.putExtra(KEY_ACCOUNTS, accounts)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
