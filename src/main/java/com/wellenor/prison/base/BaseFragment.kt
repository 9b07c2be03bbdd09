/*
 * Base fragment implementing BaseView, which builds its view through subclass hooks, shows a
 * reusable loading dialog and fires onVisible once when the fragment first becomes visible. The
 * lifecycle runs in a fixed order: onCreateView calls initView, then setupComponent, then sets
 * isInit; onViewCreated calls both initContentView variants. After that, either onResume or
 * setUserVisibleHint triggers onVisible, whichever first sees the fragment visible while isFirst
 * is still true. onDestroy clears isInit. Error dialogs go to a host BaseActivity when there is
 * one.
 */
package com.wellenor.prison.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.getStatusHeight
import com.wellenor.prison.extension.toast
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.trello.rxlifecycle4.components.support.RxFragment

abstract class BaseFragment : RxFragment(), BaseView {
    /**
     * Stays true until onVisible has run once; because it is protected, a subclass can set it back
     * to true to get onVisible called again on the next visibility check.
     */
    protected var isFirst: Boolean = true
    /**
     * 加载dialog
     */
    private var loadingDialog: MaterialDialog? = null

    var errorMessageDialog: MaterialDialog? = null

    /**
     * The default null means initStatusBar leaves the layout untouched.
     */
    open fun getStatusBar(): View? { return null }

    /**
     * 初始化视图及事件
     */
    abstract fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * 初始化视图及事件
     */
    abstract fun initContentView()

    /**
     * Runs right after the no-argument initContentView, with the saved state passed through.
     */
    open fun initContentView(savedInstanceState: Bundle?) {}

    // 依赖注入的初始化
    protected open fun setupComponent() {}

    /**
     * Without a context the message is dropped rather than shown.
     */
    override fun showMessage(msg: String) { context?.toast(msg) }

    override fun setData(data: Any) {}

    override fun showError(error: String) {}

    override fun showProgress(msg: String) {}

    override fun showProgress(msg: String, progress: Int) {}

    override fun showErrorMessage(title: String?, content: String, callback: (() -> Unit)?, canDismiss: Boolean, positiveText: String, negativeText: String) {
        // 宿主为 BaseActivity 时交由其统一显示
        if (activity is BaseActivity) {
            (activity as BaseActivity).showErrorMessage(title, content, callback, canDismiss, positiveText, negativeText)
        } else {
            // A null title becomes an empty string here.
            showMessageDialog(title ?: "", content, positiveText, negativeText, callback, null)
        }
    }

    /**
     * A second call, such as showLoading("Saving"), retitles the existing dialog and shows it
     * again if it was dismissed, instead of creating a new one.
     */
    override fun showLoading(title: String) {
        loadingDialog?.let {
            it.setTitle(title)
            if (!it.isShowing) it.show()
        } ?: run {
            // With no activity nothing is shown and the field stays null, so the next call tries
            // to create the dialog again.
            loadingDialog = activity?.let {
                MaterialDialog(it)
                        .title(text = title)
                        .message(R.string.please_wait).apply { show() }
            }
        }
    }

    /**
     * Dismissing keeps the instance, so the next showLoading reuses it.
     */
    override fun hideLoading() { loadingDialog?.dismiss() }
    override fun hideProgress() {}

    override fun hideRefresh() {}
    override fun hideLoadMore() {}

    override fun close() {}

    /**
     * Clearing isInit stops a later setUserVisibleHint(true) from firing onVisible on a destroyed
     * view.
     */
    override fun onDestroy() {
        isInit = false
        super.onDestroy()
    }

    /**
     * setupComponent runs only after the subclass view exists, and isInit becomes true before the
     * view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = initView(inflater, container, savedInstanceState)

        setupComponent()
        isInit = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initContentView()
        initContentView(savedInstanceState)

        Log.i(javaClass.simpleName, "onViewCreated : $userVisibleHint")
    }

    /**
     * Fragment的生命管理
     */
    override fun onResume() {
        Log.i(javaClass.simpleName, "onResume : $userVisibleHint")
        // If the visibility hint arrived as true before the view was created, setUserVisibleHint
        // skipped it because isInit was false, so onVisible fires here instead.
        if (userVisibleHint && isFirst) {
            onVisible()
            isFirst = false
        }

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    //是否初始化
    private var isInit = false

    /**
     * 设置用户可见时，fragment的操作
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.i(javaClass.simpleName, "setUserVisibleHint : $isVisibleToUser")
        // Requires isInit, so onVisible never runs before onCreateView has finished.
        if (isVisibleToUser && isInit && isFirst) {
            isFirst = false
            onVisible()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Fragment 显示
     */
    protected open fun onVisible() {
        Log.i(javaClass.simpleName, "onVisible")
    }

    /**
     * 处理顶部状态栏和布局文件的冲突
     */
    private fun initStatusBar() {
        getStatusBar()?.apply {
            // Falls back to 25dp converted to pixels when there is no activity.
            layoutParams.height = activity?.getStatusHeight() ?: 25f.dp2px().toInt()
        }
    }
}
