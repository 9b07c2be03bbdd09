package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.RestartAppUtils
import cn.rongcloud.rce.kit.ui.chat.ChatsFragment
import com.dorvarex.lib.config.gkfwtc.GkfwtcParamsConfig
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.LocationObserver
import com.dorvarex.lib.config.gkfwtc.mvp.activity.BaseRceMainActivity
import com.dorvarex.lib.config.gkfwtc.mvp.contract.MainGkRceContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.MainGkRcePresenter
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableNewMineGkfwtcFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableServiceGkfwtcFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableSimpleServiceGkfwtcFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableaSimpleUserFragment
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

/**
 * The main screen ("/gkfwtc/main/rce"): tabs at the bottom over one page each. In the normal
 * mode the pages are the services home, the chats and the user's own page; in the simple mode
 * (GkLoginUtils.getHomeSimpleMode) the simple services page and the simple user page. The
 * presenter connects the user's data and chat on start and calls onTabChange when the user's
 * state has been loaded, which rebuilds the tabs. It opens on the tab its intent names
 * (GkfwtcParamsConfig.INITIAL_TAB_INDEX, e.g. 2 for the user's page after a language change).
 */
class MainGkRecActivity : BaseRceMainActivity<MainGkRceContract.IMainGkRceView, MainGkRcePresenter>(),
    MainGkRceContract.IMainGkRceView {

    /** Follows this screen's lifecycle; the presenter asks it for the position. */
    var mLocationObserver: LocationObserver? = null

    private var pages: List<Pair<Int, () -> Fragment>> = emptyList()
    /**
     * Null until the first buildTabs, so the first call always lays out tabs.
     */
    private var simpleMode: Boolean? = null
    private var currentTab = 0

    override fun createPresenter() = MainGkRcePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gkfwtc_activity_main_rce)
        mLocationObserver = LocationObserver().also { lifecycle.addObserver(it) }
        // After recreation the saved tab wins over the intent's; both default to 0.
        currentTab = savedInstanceState?.getInt(KEY_TAB, 0) ?: intent.getIntExtra(GkfwtcParamsConfig.INITIAL_TAB_INDEX, 0)
        // Tabs are built before the presenter starts, so a later onTabChange has a mode to compare
        // against.
        buildTabs()
        mPresenter.init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    override fun onTabChange() {
        buildTabs()
    }

    /**
     * Lays out the tabs of the current mode; does nothing when the mode has not changed.
     */
    private fun buildTabs() {
        val simple = GkLoginUtils.getHomeSimpleMode()
        // Repeated onTabChange calls in the same mode keep the current fragments and tab.
        if (simpleMode == simple) return
        simpleMode = simple
        pages = if (simple) {
            listOf(
                R.string.gkfwtc_main_tab_home to { TableSimpleServiceGkfwtcFragment.newInstance() },
                R.string.gkfwtc_main_tab_mine to { TableaSimpleUserFragment.newInstance() }
            )
        } else {
            listOf(
                R.string.gkfwtc_main_tab_home to { TableServiceGkfwtcFragment.newInstance() },
                R.string.gkfwtc_main_tab_chat to { ChatsFragment() },
                R.string.gkfwtc_main_tab_mine to { TableNewMineGkfwtcFragment.newInstance() }
            )
        }
        val tabViews = listOf(
            requireViewById<TextView>(R.id.gkfwtc_main_tab_1),
            requireViewById<TextView>(R.id.gkfwtc_main_tab_2),
            requireViewById<TextView>(R.id.gkfwtc_main_tab_3)
        )
        // There are three tab views; in simple mode the third is hidden.
        tabViews.forEachIndexed { index, tab ->
            if (index < pages.size) {
                tab.visibility = android.view.View.VISIBLE
                tab.setText(pages[index].first)
                tab.setOnClickListener { selectTab(index) }
            } else {
                tab.visibility = android.view.View.GONE
            }
        }
        // Fragments of the other mode are dropped.
        val transaction = supportFragmentManager.beginTransaction()
        // This also removes fragments restored after recreation, so each page starts fresh.
        // commitNow makes sure they are gone before selectTab looks the tags up.
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        // pages has two or three entries, so the range is valid. For example, tab 2 in normal mode
        // becomes 1 in simple mode.
        selectTab(currentTab.coerceIn(0, pages.size - 1))
    }

    private fun selectTab(index: Int) {
        currentTab = index
        val transaction = supportFragmentManager.beginTransaction()
        pages.indices.forEach { i ->
            val tag = tagOf(i)
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (i == index) {
                if (fragment == null) {
                    // Pages are created on first selection; the factory makes a new fragment each
                    // time it is called.
                    transaction.add(R.id.gkfwtc_main_container, pages[i].second(), tag)
                } else {
                    transaction.show(fragment)
                }
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        // State loss is allowed because the presenter may call in after onSaveInstanceState;
        // currentTab is still saved.
        transaction.commitAllowingStateLoss()
        listOf(R.id.gkfwtc_main_tab_1, R.id.gkfwtc_main_tab_2, R.id.gkfwtc_main_tab_3)
            .forEachIndexed { i, id -> requireViewById<TextView>(id).isSelected = i == index }
    }

    /**
     * The mode is in the tag, so pages of the two modes never share one, e.g. "main_tab_true_1"
     * and "main_tab_false_1".
     */
    private fun tagOf(index: Int) = "main_tab_${simpleMode}_$index"

    /**
     * True when every one of [permissions] is granted.
     */
    fun checkHasPermission(vararg permissions: String): Boolean = permissions.all {
        // True when no permissions are passed, since all() on an empty array is true.
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for [permissions] (explaining first when needed), then runs [success] or [fail].
     */
    fun checkAndRequestPermission(success: () -> Unit, fail: () -> Unit, vararg permissions: String) {
        // Resolves to the imported function, not to itself, because the first argument is the
        // activity.
        checkAndRequestPermission(this, success, fail, *permissions)
    }

    /**
     * A confirm-only notice (no cancel, no outside tap, no Back) whose confirm restarts the app,
     * so that a saved change of role or mode takes effect.
     */
    fun showReStartAppDialog2(content: String) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("温馨提示", content, "", "确定", {
                RestartAppUtils.restartAPP(this)
            }, null, true)
            .show()
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        // Removed after the presenter is released and before super.onDestroy.
        mLocationObserver?.let { lifecycle.removeObserver(it) }
        mLocationObserver = null
        super.onDestroy()
    }

    companion object {
        private const val KEY_TAB = "main_tab"
    }
}
