/*
 * Shows a bottom sheet for picking one prisoner. It acts as the MVP view of PrisonersPresenter and
 * as an RxLifecycle provider by pushing each lifecycle callback into a BehaviorSubject.
 * onCreateDialog injects dependencies, inflates the layout, wires the list and buttons, locates
 * the BottomSheetBehavior and only then calls presenter.init(). The presenter returns the list
 * through setData, row taps move the single check mark, and the done button hands the last checked
 * item to the listener before dismissing.
 */
package com.wellenor.prison.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.PrisonersPresenter
import com.wellenor.prison.ui.adapter.SelectPrisonersAdapter
import com.wellenor.prison.ui.wedgit.SpaceItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvarex.lib.apm.umeng.UmengUtils
import com.trello.rxlifecycle4.LifecycleProvider
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

class SelectPrisonerFragment : BottomSheetDialogFragment(), BaseView, LifecycleProvider<FragmentEvent> {
    private var selectDoneClickListener: SelectDoneClickListener? = null
    private lateinit var mAdapter: SelectPrisonersAdapter
    /**
     * This is 0 when the stored user info, its families or the id is missing.
     */
    var mainFamilyId: Long = 0
    /**
     * This stays null until onCreateDialog runs, so onStart reaches it only through safe calls.
     */
    var mBehavior: BottomSheetBehavior<*>? = null
    @Inject
    lateinit var presenter: PrisonersPresenter

    @SuppressLint("CheckResult")
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    /**
     * hide() exposes the events without letting callers push new ones.
     */
    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()
    override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> =RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindFragment(lifecycleSubject)
    /**
     * The message is dropped when the fragment is not attached to a context.
     */
    override fun showMessage(msg: String) {
        if (context != null) {
            context!!.toast(msg)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        //友盟统计
        UmengUtils.umengOnPageStart(javaClass.name)
    }

    @SuppressLint("CheckResult")
    override fun onPause() {
        // On teardown callbacks the event is emitted before super, while setup callbacks emit
        // after super. This order ends bound streams before the fragment tears itself down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
        //友盟统计
        UmengUtils.umengOnPageEnd(javaClass.name)
    }

    @SuppressLint("CheckResult")
    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    @SuppressLint("CheckResult")
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
    override fun showErrorMessage(title: String?, content: String, callback: (() -> Unit)?, canDismiss: Boolean, positiveText: String, negativeText: String) {
        if (activity != null) {
            val dialog1 = MaterialDialog(activity!!).message(null, content).cancelable(canDismiss)
            // Without a callback the only button reads "close" and just dismisses. With one, the
            // callback is wrapped so that it ignores the dialog argument.
            val dialog = dialog1.positiveButton(null, if (callback == null) getString(R.string.close) else positiveText, callback?.let { cb -> { _: MaterialDialog -> cb() } })
            if (title != null && dialog != null) {
                dialog.title(null, title)
            }
            // A negative button appears only when there is a callback, the dialog can be dismissed
            // and negativeText is non-empty.
            if (callback != null && canDismiss && !TextUtils.isEmpty(negativeText) && dialog != null) {
                dialog.negativeButton(null, negativeText)
            }
            dialog?.show()
        }
    }

    override fun setData(data: Any) {
        // Payloads that are not an ArrayList are ignored. The list's contents are assumed to be
        // NormalListItem without a check.
        if (data is ArrayList<*>) {
            mAdapter.setNewData(data as MutableList<NormalListItem>?)
        }
    }

    override fun showLoading(title: String) {
    }

    override fun hideLoading() {
    }

    override fun showProgress(msg: String) {
    }

    override fun showProgress(msg: String, progress: Int) {
    }

    override fun hideProgress() {
    }

    override fun close() {
    }

    override fun showError(error: String) {
    }

    private fun setupComponent() {
        // Builds a subcomponent with an ApiModule bound to this fragment and injects the
        // presenter. It must run before the presenter is read in onCreateDialog.
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setupComponent()
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentViw = View.inflate(context, R.layout.select_prisoner_fragment, null)
        dialog.setContentView(contentViw)
        // initView has to create mAdapter before presenter.init(), because setData writes into
        // that lateinit adapter.
        initView(contentViw)
        mainFamilyId = (presenter.appModel.getUserInfoFromSp()?.families?.id?.toLong() ?: 0)
        // After setContentView the content's parent is the sheet container that carries the
        // behavior. Before that call the parent would be null.
        val parent = contentViw.parent as View
        mBehavior = BottomSheetBehavior.from(parent)
        presenter.init()
        return dialog
    }

    /**
     * 初始化View
     * @param contentViw View
     */
    private fun initView(contentViw: View) {
        val tv_main_title = contentViw.findViewById<TextView>(R.id.tv_main_title)
        tv_main_title.text = getString(R.string.select_prisoners)
        val view_line = contentViw.findViewById<View>(R.id.view_line)
        view_line.visibility = View.GONE
        val iv_back = contentViw.findViewById<ImageView>(R.id.iv_toolbar_back)
        iv_back.setImageResource(R.drawable.pay_closed)
        val rl_toolbar_back = contentViw.findViewById<RelativeLayout>(R.id.rl_toolbar_back)
        rl_toolbar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        initRecyclerView(contentViw)
        setOnClick(contentViw)
    }

    /**
     * 初始化监听事件
     * @param contentViw View
     */
    private fun setOnClick(contentViw: View) {
        val bt_select_done = contentViw.findViewById<Button>(R.id.bt_select_done)
        bt_select_done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // If no row is checked, the listener is skipped but the sheet still closes.
                val item = mAdapter.data.findLast {
                    it.isCheck ?: false
                }
                if (item != null) {
                    selectDoneClickListener?.click(item)
                }
                dismiss()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
        //设置底部对话框弹出的高度
        val height = activity?.windowManager?.defaultDisplay?.height
        mBehavior?.peekHeight = height ?: dp2px(640f).toInt()
        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * 初始化recycler view
     * @param contentView View
     */
    private fun initRecyclerView(contentView: View) {
        val rv_prisoners = contentView.findViewById<RecyclerView>(R.id.rv_prisoners)
        rv_prisoners.layoutManager = LinearLayoutManager(activity)
        mAdapter = SelectPrisonersAdapter(null)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val find = mAdapter.data.findLast { it.isCheck ?: false }
            val oldPosition = mAdapter.data.indexOf(find)
            if (oldPosition != position) {
                view.findViewById<CheckBox>(R.id.cb_family).isChecked = true
                (adapter.data[position] as NormalListItem).isCheck = true
                if (oldPosition >= 0) {
                    (adapter.data[oldPosition] as NormalListItem).isCheck = false
                    adapter.notifyItemChanged(oldPosition)
                }
            }
        }
        // Adds 1dp of spacing between rows.
        val itemDecoration = SpaceItemDecoration(dp2px(1f).toInt())
        rv_prisoners.addItemDecoration(itemDecoration)
        rv_prisoners.adapter = mAdapter
    }


    /**
     * If no listener is set, the done button only dismisses.
     */
    fun setSelectDoneClickListener(selectDoneClickListener: SelectDoneClickListener) {
        this.selectDoneClickListener = selectDoneClickListener
    }

    /**
     * Receives the item that was checked when the done button was pressed.
     */
    interface SelectDoneClickListener {
        fun click(normalListItem: NormalListItem)
    }
}
