/*
 * Collects a person's details for a project (role, name, phone, gender, community, building, cell,
 * house number and property photos) and submits them through the presenter. All taps go through
 * the single onClick. It either validates locally or asks the presenter for data. The presenter
 * answers by calling getBranchList, getRetainedRoleResult, uploadImgResult or consumerSuccess on
 * this view. Chosen uids live in fields, and picking a higher level clears the levels below it, so
 * building needs a community uid and cell needs a building uid.
 */
package com.gk.app.gkty.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyRetainedRoleBean
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.gk.app.gkty.mvp.contract.GktyInputUserInfoContract
import com.gk.app.gkty.mvp.presenter.GktyInputUserInfoPresenter
import com.gk.app.gkty.ui.adapter.GktyJoinProjectAdapter
import com.gk.app.gkty.ui.widget.GktySelectCommunityNamePop
import com.gk.app.gkty.ui.widget.GktySelectRetainedRolePop
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean
import com.dorvarex.lib.config.platform.recycler.RecycleViewGridDivider
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.utils.photoDialog
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.MyRecyclerView

class GktyInputUserInfoActivity : BaseMvpActivity<GktyInputUserInfoContract.IGktyInputUserInfoView, GktyInputUserInfoPresenter>(), GktyInputUserInfoContract.IGktyInputUserInfoView,View.OnClickListener {
    companion object {
        /**
         * Starts the screen with the project uid under the "projectUid" extra; getBundleExtras
         * later hands the whole extras bundle to the presenter.
         */
        fun navigator(context: Context,projectUid: String){
            val intent  = Intent(context, GktyInputUserInfoActivity::class.java)
            intent.putExtra("projectUid",projectUid)
            context.startActivity(intent)
        }
    }
    private var housePropertyAdapter: GktyJoinProjectAdapter?= null
    /**
     * Shared by the adapter, the picker's remaining-count calculation, deletion and the final
     * addConsumer call, so every change here must be followed by an adapter notify.
     */
    private val housePropertyList = ArrayList<UploadMediaBean>()
    private val iQAMAList = ArrayList<UploadMediaBean>()
    /**
     * Upper bound for property photos; the picker is offered picMaxNum minus the current count,
     * e.g. 4 photos already chosen leaves 5.
     */
    private var picMaxNum = 9

    /**
     * Sent as-is to addConsumer; starts as "1" and is set to "1" by tvSexMan and "2" by
     * tvSexWoMan.
     */
    private var gender  = "1"

    /**
     * An empty string means no community has been chosen, which onClick uses to block the building
     * and cell pickers.
     */
    var poltUid = ""

    var buildingNoUid = ""
    var cellUid = ""
    private var roleUid = ""

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_input_user_info

    /**
     * With a null bundle the presenter is never given the extras.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun getTitleId(): Int =0

    override fun showCommonTitleLayout(): Boolean=false

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        // Posted so the header view is laid out before its height is forced to the real status bar
        // height; the inner lookup repeats the null check when the runnable finally runs.
        findViewById<View>(R.id.viewHead)?.post {
            if (findViewById<View>(R.id.viewHead) != null) {
                val layoutParams: ViewGroup.LayoutParams =
                    findViewById<View>(R.id.viewHead).layoutParams
                layoutParams.height = SystemUtils.getRealStatusBarHeight()
                findViewById<View>(R.id.viewHead).setLayoutParams(layoutParams)
            }
        }
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvSexMan).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvSexWoMan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_select_role).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_select_plot).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_select_building_number).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_select_cell).setOnClickListener(this)
        //房产证图片选择
        housePropertyAdapter = GktyJoinProjectAdapter(this, housePropertyList, PicOnClickItemLister(0))
        getGridLayoutManager(findViewById<MyRecyclerView>(R.id.rlvHouseProperty))
        findViewById<MyRecyclerView>(R.id.rlvHouseProperty).adapter = housePropertyAdapter
    }
    //图片列表显示gridview
    private fun getGridLayoutManager(rvl: MyRecyclerView) {
        // Three photos per row, with the divider given the same column count.
        rvl.setLayoutManager(GridLayoutManager(this, 3))
        rvl.addItemDecoration(RecycleViewGridDivider(SizeUtils.dp2px(4f), SizeUtils.dp2px(8f), 3))
    }

    override fun initData() {
    }

    override fun createPresenter(): GktyInputUserInfoPresenter = GktyInputUserInfoPresenter()

    override fun onClick(v: View?) {
        // Matches the clicked view by comparing it to views looked up again on each click, so each
        // branch is chosen by identity with a layout view.
        when(v){
            findViewById<AppCompatImageView>(R.id.imgBack)->{
                finish()
            }
            findViewById<ImageView>(R.id.img_select_role)->{
                mPresenter.getRetainedRoleList(mPresenter.mProjectUid)
            }
            findViewById<ImageView>(R.id.img_select_plot)->{
                // Level 1 uses "0" as the parent, while levels 2 and 3 pass the uid chosen at the
                // level above.
                mPresenter.getBranchList(1,mPresenter.mProjectUid,"0")
            }
            findViewById<ImageView>(R.id.img_select_building_number)->{
                // A building list without a chosen community would have no parent uid, so the
                // request is not sent.
                if (TextUtils.isEmpty(poltUid)){
                    MyToastUtil.show("请先选择小区")
                    return
                }
                mPresenter.getBranchList(2,mPresenter.mProjectUid,poltUid)
            }
            findViewById<ImageView>(R.id.img_select_cell)->{
                // The cell list needs both the community and the building, and is queried by the
                // building uid alone.
                if (TextUtils.isEmpty(poltUid)||TextUtils.isEmpty(buildingNoUid)){
                    MyToastUtil.show("请先选择小区和楼号")
                    return
                }
                mPresenter.getBranchList(3,mPresenter.mProjectUid,buildingNoUid)
            }
            findViewById<AppCompatTextView>(R.id.tvSexMan)->{
                findViewById<AppCompatTextView>(R.id.tvSexMan).setTextColor(resources.getColor(R.color.common_color_FF2A74FB))
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setTextColor(resources.getColor(R.color.common_color_FFA4ACB9))

                val drawable1 =   resources.getDrawable(R.drawable.gkty_add_project_man_select)
                // Compound drawables need explicit bounds before setCompoundDrawables, otherwise
                // they are not drawn; the icon is placed above the text.
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexMan).setCompoundDrawables(null, drawable1, null, null)

                val drawable2 =   resources.getDrawable(R.drawable.gkty_add_project_woman_normal)
                drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setCompoundDrawables(null, drawable2, null, null)
                gender="1"
            }
            findViewById<AppCompatTextView>(R.id.tvSexWoMan)->{
                findViewById<AppCompatTextView>(R.id.tvSexMan).setTextColor(resources.getColor(R.color.common_color_FFA4ACB9))
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setTextColor(resources.getColor(R.color.common_color_FF2A74FB))

                val drawable1 =   resources.getDrawable(R.drawable.gkty_add_project_man_normal)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexMan).setCompoundDrawables(null, drawable1, null, null)

                val drawable2 =   resources.getDrawable(R.drawable.gkty_add_project_woman_select)
                drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setCompoundDrawables(null, drawable2, null, null)
                gender="2"
            }
            findViewById<TextView>(R.id.tv_add)->{
                // Checks run in order role, name, phone, and the first failure shows a toast and
                // stops; house number, location uids and photos are passed even when empty.
                if (TextUtils.isEmpty(roleUid)){
                    MyToastUtil.show("请选择身份")
                    return
                }
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.etName).text.toString())){
                    MyToastUtil.show("姓名不能为空")
                    return
                }
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.edPhoneNumber).text.toString())){
                    MyToastUtil.show("手机号不能为空")
                    return
                }
                mPresenter.addConsumer(gender,findViewById<AppCompatEditText>(R.id.etName).text.toString(),
                    findViewById<AppCompatEditText>(R.id.edPhoneNumber).text.toString(),poltUid,
                    buildingNoUid, cellUid,findViewById<AppCompatEditText>(R.id.edHouseNumber).text.toString(),housePropertyList,roleUid)
            }
        }
    }

    /**
     * from selects which photo list a click refers to; this activity only creates it with 0, the
     * property list.
     */
    inner class PicOnClickItemLister(var from:Int) : GktyJoinProjectAdapter.OnClickItemLister{
        override fun onClick(type: Int, position: Int, isChoose: Boolean) {
            // type 0 is a tap on a cell (isChoose true for the add cell, false for an existing
            // photo) and type 1 is a delete.
            when (type) {
                0 -> {// 回调跳转去相册
                    if (isChoose) {// 去选照片
                        var selectNum = 0
                        // For any from other than 0 selectNum stays 0, so the full picMaxNum would
                        // be offered.
                        if (from == 0) {
                            selectNum = housePropertyList.size
                        }
                        GkMediaCore.showPhotoSelectWithNumDialog(this@GktyInputUserInfoActivity, picMaxNum - selectNum, object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: List<LocalMedia>?) {
                                if (result != null) {
                                    // Picked media go to the presenter for upload; the uploaded
                                    // beans come back through uploadImgResult with the same from
                                    // value.
                                    mPresenter.doUploadMedias(result.toMutableList(),from)
                                }
                            }
                            override fun onCancel() {}
                        })
                    } else {// 去预览照片
                        var mList: ArrayList<UploadMediaBean>? = null
                        // For from 0 the preview uses housePropertyList; any other value falls
                        // back to iQAMAList.
                        mList=if (from==0) housePropertyList else iQAMAList
                        photoDialog(this@GktyInputUserInfoActivity, position, getImagePathList(mList), 0)
                    }
                }
                1 -> {//删除图片
                    when (from) {
                        0 -> {//房产证删除
                            // Removes by adapter position and notifies only that item, so position
                            // must index housePropertyList directly.
                            housePropertyList.removeAt(position)
                            housePropertyAdapter?.notifyItemRemoved(position)
                        }
                    }
                }
            }
        }
        // 获取当前类型的图片地址列表
        private fun getImagePathList(mList: ArrayList<UploadMediaBean>): List<String> {
            val imagePaths: MutableList<String> = ArrayList()
            for (img in mList) {
                val localUrl = img.localUrl
                if (localUrl != null) {
                    imagePaths.add(localUrl)
                }
            }
            return imagePaths
        }
    }

    /**
     * 加入项目图片上传回调
     * @param list 图片List
     * @param from 图片类型 0=房产证
     */
    override fun uploadImgResult(list: ArrayList<UploadMediaBean>, from: Int) {
        // Only from 0 is handled; uploads reported with any other value are discarded.
        when(from){
            0->{//房产证
                housePropertyList.addAll(list)
                // A full refresh is used because an unknown number of items is appended at the
                // end.
                housePropertyAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Broadcasts an RxBus event with code 25 before closing, so listeners elsewhere can react to
     * the new entry.
     */
    override fun consumerSuccess() {
        RxBus.getDefault()?.post(RxEventEntity(25))
        finish()
    }

    /**
     * type echoes the level requested in onClick, and the pop's callback writes the chosen item
     * into the matching field and label.
     */
    override fun getBranchList(type: Int, list: ArrayList<GktySelectCommunityBean>) {
        CommonPopUtil.showCommonBottomPop(this, GktySelectCommunityNamePop(this,type,list){
            when(type){
                1->{
                    // A null uid becomes "", which the pickers in onClick then treat as nothing
                    // chosen.
                    poltUid = it.uid?:""
                    findViewById<TextView>(R.id.edPlot).text = it.name
                    // Changing the community invalidates the building and cell below it, so both
                    // uids and labels are cleared.
                    buildingNoUid =""
                    cellUid = ""
                    findViewById<TextView>(R.id.edBuildingNo).text = ""
                    findViewById<TextView>(R.id.edCell).text = ""
                }
                2->{
                    buildingNoUid = it.uid?:""
                    findViewById<TextView>(R.id.edBuildingNo).text = it.name
                    // Changing the building clears only the cell; the community stays.
                    cellUid = ""
                    findViewById<TextView>(R.id.edCell).text = ""
                }
                3->{
                    cellUid = it.uid?:""
                    findViewById<TextView>(R.id.edCell).text = it.name
                }
            }
        })
    }
    override fun getRetainedRoleResult(list: ArrayList<GktyRetainedRoleBean>) {
        CommonPopUtil.showCommonBottomPop(this, GktySelectRetainedRolePop(this,list){
           // A missing uid is stored as "", so the submit check still reports that no role is
           // chosen.
           roleUid = it.uid?:""
            findViewById<TextView>(R.id.edRole).text = it.name
        })
    }
}
