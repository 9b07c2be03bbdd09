/*
 * Shows a list of items supplied by the presenter, adds one extra "add" row at the end, and lets
 * the user pick a row. The presenter loads the data and hands it back through setData, which fills
 * the adapter. Tapping a row that has an id stores that id through the presenter and returns
 * RESULT_OK to the caller. Tapping the added row opens BindPrisonerActivity instead, and in both
 * cases the screen finishes. A contact-us dialog asks for the CALL_PHONE permission through
 * RxPermissions and dials the company number once the permission is granted.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.mvp.presenter.PrisonersPresenter
import com.wellenor.prison.ui.adapter.PrisonersAdapter
import com.wellenor.prison.ui.wedgit.SpaceItemDecoration
import com.tbruyelle.rxpermissions3.RxPermissions

import javax.inject.Inject

class PrisonersActivity : BaseActivity() {

    private lateinit var mAdapter: PrisonersAdapter

    @Inject
    lateinit var presenter: PrisonersPresenter

    lateinit var dialog: MaterialDialog

    companion object {
        /**
         * The caller sees RESULT_OK only when an existing entry is picked; choosing the add row or
         * going back leaves Android's default RESULT_CANCELED.
         */
        fun launchForResult(activity: Activity,requestCode: Int) {
            val 至监狱列表页面 = Intent(activity, PrisonersActivity::class.java).apply {

            }
            activity.startActivityForResult(至监狱列表页面, requestCode)
        }
    }

    override fun setData(data: Any) {
        if(data is ArrayList<*>){
            (data as ArrayList<NormalListItem>).add(NormalListItem(getString(R.string.add_bind_prisoners), false, 2, null))
            mAdapter.setNewData(data)
        }
    }

    override fun getStatusBar(): View? {
        return findViewById<View>(R.id.status_bar)
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_prisoners)
        var tv = findViewById<TextView>(R.id.tv_main_title)
        tv.text = getString(R.string.prisoners_manager)
        initRecyclerView()
        setOnclick()
        // This runs after initRecyclerView, because setData writes into the lateinit mAdapter and
        // would throw if data arrived before the adapter existed.
        presenter.init()
    }

    private fun setOnclick() {
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener {
            close()
        }
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            WebViewActivity.launch(this,"http://203.0.113.51:8081/front/xieyi.html",getString(R.string.yuwutong_use_contract))
        }
        findViewById<TextView>(R.id.tv_contact_us).setOnClickListener {
            // The dialog is only assigned here, so requestCallPermission, which dereferences it,
            // must only run from this dialog's positive button.
            dialog = MaterialDialog(this)
                .title(R.string.contract_us)
                .message(text=getString(R.string.customer_service_phone)+getString(R.string.company_phone))
                .positiveButton(R.string.contract_right_now) {
                    requestCallPermission()
                }
                .negativeButton(R.string.cancel)
            dialog.show()
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.rv_prisoner_list)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = PrisonersAdapter(null)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as NormalListItem
            val id = item.id
            // The add row has no id and opens the binding screen; any other row saves its id and
            // reports success before the shared finish call below.
            if(id != null){
                presenter.putPrisonerId(id)
                setResult(Activity.RESULT_OK)
            }else{
                BindPrisonerActivity.launch(this)
            }
            finish()
        }
        // This adds a 1dp gap between rows, converted to pixels and cut to a whole number.
        findViewById<RecyclerView>(R.id.rv_prisoner_list).addItemDecoration(SpaceItemDecoration(1.0f.dp2px().toInt()))
        findViewById<RecyclerView>(R.id.rv_prisoner_list).adapter = mAdapter
    }

    @SuppressLint("CheckResult")
    fun requestCallPermission() {

        // requestEach emits one result per requested permission; here there is only CALL_PHONE.
        // Every branch, including the error callback, closes the contact dialog.
        RxPermissions(this)
            .requestEach(Manifest.permission.CALL_PHONE)
            .subscribe({ permission ->
                if (permission.granted) {
                    callPhone(getString(R.string.company_phone))
                    dialog.dismiss()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    dialog.dismiss()
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    showPermissionDialog()
                    dialog.dismiss()
                }
            },{dialog.dismiss()})

    }

    fun callPhone(phoneNum: String) {
        // ACTION_CALL dials at once instead of opening the dialer, so it needs CALL_PHONE; this is
        // why it is only called after the permission is granted.
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

}
