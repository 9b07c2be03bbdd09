/*
 * Base activity that ties an MVP presenter and a bottom navigation bar to a Navigation controller,
 * leaving the layout, nav host id, bar, presenter and selection callbacks to subclasses. onCreate
 * runs in a fixed order: screen adaptation, presenter creation and attachment, super.onCreate,
 * extras, content view, status bar, loading dialog, optional event bus registration, navigation
 * wiring, then initData. onDestroy detaches the presenter, unregisters the event bus when used and
 * resets screen adaptation.
 */
package com.dorvarex.lib.config.platform.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.utils.FastClickHelper
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.config.platform.utils.initStatusBaseBar
import com.dorvarex.lib.config.platform.utils.resetScreenAdaptOrientation
import com.dorvarex.lib.config.platform.utils.setScreenAdaptDefault

abstract class BaseMainActivity<V : IMvpView, P : BaseMvpPresenter<V>> : AppCompatActivity() {

    private var loadingDialog : Dialog? = null
    protected var mPresenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setScreenAdaptDefault()
        // An existing presenter is kept, and a new one is created only when none is set.
        if (mPresenter == null) {
            mPresenter = createPresenter()
        }
        // The subclass itself must implement V, since the activity passes itself as the view.
        mPresenter!!.attachMvpView(this as V)
        super.onCreate(savedInstanceState)
        initBeforeAddContent()

        var extras = intent.extras
        if (intent.extras != null) {
            getBundleExtras(extras)
        }
        setContentView(getContentLayoutId())
        initStatusBaseBar()
        loadingDialog = createLoadingDialog(this, "请稍后...")

        if (onUseEventBus()) {
            MyEventUtils.register(this)
        }
        // Must follow setContentView, because the nav host and bottom bar are looked up in the
        // inflated layout.
        initNav()
        initData()
    }

    private fun initNav() {
        val navController = Navigation.findNavController(this, getNavigationFragmentId())
        NavigationUI.setupWithNavController(getBottomNavigationView(), navController)
        // Clearing the tint list lets the menu icons show their own colors.
        getBottomNavigationView().itemIconTintList = null
        getBottomNavigationView().setOnNavigationItemReselectedListener { item ->
            navigationItemReselected(item.itemId)
        }
        getBottomNavigationView().setOnNavigationItemSelectedListener { item ->
            if (!FastClickHelper.isEffectiveClick()) {
                // Returning false rejects the selection, so a too-fast tap leaves the checked item
                // unchanged.
                return@setOnNavigationItemSelectedListener false
            }
            navigationItemSelected(item.itemId)
            //重复点击时无效果
            if (item.isChecked) return@setOnNavigationItemSelectedListener true

            // Menu item ids double as destination ids: if that destination is already on the back
            // stack, the stack is popped back to it; otherwise navigation falls through to
            // onNavDestinationSelected.
            val handled = navController.popBackStack(item.itemId, false)
            if (handled) {
                return@setOnNavigationItemSelectedListener handled
            }
            return@setOnNavigationItemSelectedListener NavigationUI.onNavDestinationSelected(item, navController)
        }
    }

    protected abstract fun navigationItemSelected(itemId: Int)

    protected abstract fun navigationItemReselected(itemId: Int)

    protected abstract fun getBottomNavigationView(): BottomNavigationView

    protected abstract fun getNavigationFragmentId(): Int

    protected abstract fun createPresenter(): P

    protected abstract fun onUseEventBus(): Boolean

    private fun initBeforeAddContent() {

    }

    protected abstract fun getContentLayoutId(): Int

    protected abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            mPresenter!!.detachMvpView()
        }
        mPresenter = null
        // onUseEventBus is called again here, so it must return the same value as in onCreate to
        // keep register and unregister paired.
        if (onUseEventBus()) {
            MyEventUtils.unregister(this)
        }
        resetScreenAdaptOrientation()
    }

    protected abstract fun getBundleExtras(extras: Bundle?)

    fun getLoadDialog(): Dialog? {
        return loadingDialog
    }

    fun cancelLoadDialog() {
        // Showing and dismissing are both skipped once the activity is finishing.
        if (!isFinishing && loadingDialog != null) loadingDialog!!.dismiss()
    }

    fun showLoading() {
        if (!isFinishing && loadingDialog != null && !loadingDialog!!.isShowing) loadingDialog!!.show()
    }
}
