/*
 * Shows the details of one doctor the user has consulted, that doctor's evaluations, and a button
 * to cancel the doctor. The doctor id and role flag come from the launch extras, and initView sets
 * up the views and then asks the presenter for the evaluation list and the doctor details. The
 * view callbacks further down apply that data: loadSuccess fills the detail fields through
 * setData, and loadMsgSuccess and getListSize fill the evaluation section. After a cancel,
 * deleteLsTag makes the back action return RESULT_OK with lsUid, and a successful edit result
 * reloads the details.
 */
package com.gk.app.srys.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.ui.util.SystemUtil

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysDoctorAdvantage
import com.gk.app.srys.bean.SrysUserMyDoctorDeatilResult
import com.gk.app.srys.bean.SrysUserMyDoctorPjData
import com.gk.app.srys.mvp.contract.SrysMyDoctorDeatilContract
import com.gk.app.srys.mvp.presenter.SrysMyDoctorDeatilPresenter
import com.gk.app.srys.ui.adapter.SrysAuditShowAdapter
import com.gk.app.srys.ui.adapter.SrysUserMyDoctorPjAdapter
import com.gk.app.srls.utils.AppBarStateChangeListener
import com.gk.app.srys.utils.skipToAllEvaluate
import com.google.android.material.appbar.AppBarLayout
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.ShowMoreTextView

import io.rong.imkit.widget.AsyncImageView

/*
* @des 我的咨询名医详情
**/class SrysMyDoctorDeatilActivity: BaseMvpActivity<SrysMyDoctorDeatilContract.ISrysMyDoctorDeatilView,SrysMyDoctorDeatilPresenter>(),SrysMyDoctorDeatilContract.ISrysMyDoctorDeatilView {

    /**
     * Shows the doctor's advantages in a four-column grid; it is given ajlyList in initView, and
     * setData later refills that same list in place.
     */
    private val srysAuditShowAdapter by lazy {
        SrysAuditShowAdapter()
    }
    private val srysUserMyDoctorPjAdapter by lazy {
        SrysUserMyDoctorPjAdapter(this as Context)
    }
    /**
     * The list handed to srysAuditShowAdapter; setData clears and refills it rather than replacing
     * it.
     */
    private var ajlyList:ArrayList<SrysDoctorAdvantage> = arrayListOf()
    /**
     * Comes from the extras and defaults to false; true shows both edit icons and hides the cancel
     * button, false does the reverse.
     */
    private var isLsOrUser = false
    var bundle: Bundle? = Bundle()
    /**
     * Only deleteUserMyLs sets this to true, and onBackPressed reads it to decide whether to
     * return a result.
     */
    private var deleteLsTag = false  //是否已取消
    /**
     * Holds the string form of overdue from the last detail load, and stays "0" until then; it is
     * passed to the edit screen and picks the edit icons.
     */
    private var isOder = "0"
    /**
     * The doctor id from the extras, or "" if it is missing; it is the key for every presenter
     * request and for the returned result.
     */
    private var lsUid = ""

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_user_mydoctordeatil
    }

    override fun getBundleExtras(extras: Bundle?) {
        isLsOrUser = extras?.getBoolean("isLsOrUser") ?: false
        lsUid  = extras?.getString("lsUid") ?: ""
    }

    override fun onBackPressed() {
        // The result is set before finish(), so a cancelled doctor reaches the caller as a
        // RESULT_OK result carrying the removed lsUid.
        if (deleteLsTag){
            val intent = Intent()
            intent.putExtra("lsUid", lsUid)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }else{
            finish()
        }
    }
    override fun initView() {

        if (isLsOrUser){
            findViewById<ImageView>(R.id.iv_edit1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_edit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ls_qx).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.iv_edit1).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_edit).visibility = View.GONE
            findViewById<TextView>(R.id.ls_qx).visibility = View.VISIBLE
        }

        // The fade runs between 85dp and 340dp of scroll-view top offset, with delta = (top -
        // 85dp) / 255dp. For example, a top at 136dp gives delta 0.2, and a top at 340dp gives 1.
        val minDistance = SystemUtil.dp2px(this, 85)
        val maxDistance = SystemUtil.dp2px(this, 340)
        val deltaDistance = maxDistance - minDistance
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarStateChangeListener(),AppBarLayout.OnOffsetChangedListener{
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                if (state.name == State.COLLAPSED.name) {//折叠时恢复原状
                    setVAlpha(255f)
                } else if (state.name == State.EXPANDED.name) { //展开时隐藏
                    setVAlpha(0f)
                }
            }
            // setVAlpha runs after the delta assignment, so it sets the final alpha of the three
            // views. For delta 0.1 the alpha is 1 - 0.1/0.2 = 0.5, and any delta of 0.2 or more
            // gives 0.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?) {
                //滑动调节透明度
                val nesdScroll = findViewById<NestedScrollView>(R.id.nesd_scroll)
                var delta  = (nesdScroll.top - minDistance).toFloat() / deltaDistance
                findViewById<TextView>(R.id.title_tv_center).alpha = delta
                findViewById<ImageView>(R.id.iv_close).alpha = delta
                findViewById<ImageView>(R.id.iv_edit).alpha = delta
                if (delta < 0.2f){
                    var alpha = 1f - delta / 0.2f
                    setVAlpha(alpha)
                }else{
                    setVAlpha(0f)
                }
            }

        })

        findViewById<RecyclerView>(R.id.ajly_rv).layoutManager = GridLayoutManager(applicationContext, 4)
        findViewById<RecyclerView>(R.id.ajly_rv).adapter = srysAuditShowAdapter
        srysAuditShowAdapter.setNewInstance(ajlyList)

        // Both close icons go through onBackPressed, so a cancelled doctor is still reported to
        // the caller.
        findViewById<ImageView>(R.id.iv_close).click {
            this.onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_close1).click {
            this.onBackPressed()
        }
        // Both edit icons open SrysEnterOneActivity with request code 1001, which onActivityResult
        // matches to reload the details.
        findViewById<ImageView>(R.id.iv_edit1).click {
            val intent = Intent(this,SrysEnterOneActivity::class.java)
            intent.putExtra("isOder", isOder)
            startActivityForResult(intent, 1001)
        }
        findViewById<ImageView>(R.id.iv_edit).click {
            val intent = Intent(this,SrysEnterOneActivity::class.java)
            intent.putExtra("isOder", isOder)
            startActivityForResult(intent, 1001)
        }

        // Asks for the evaluation list and then the details for lsUid; loadMsgSuccess, getListSize
        // and loadSuccess below are where the results are applied.
        mPresenter.getLsPjList(lsUid,2)
        findViewById<RecyclerView>(R.id.my_ls_pj_recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.my_ls_pj_recyclerview).adapter = srysUserMyDoctorPjAdapter
        mPresenter.getLs(lsUid)

        findViewById<TextView>(R.id.load_more_tv).click {
            skipToAllEvaluate(this,lsUid)

        }

        // The click only sends the cancel request; the button is hidden and deleteLsTag is set
        // only in deleteUserMyLs.
        findViewById<TextView>(R.id.ls_qx).click {
             mPresenter.deleteUserMyLs(lsUid)
        }
    }

    /**
     * With a null dataSource, the plain text fields become null, the toString fields show "null",
     * and the rating falls back to 0.
     */
    private fun setData(dataSource: SrysUserMyDoctorDeatilResult?) {
        findViewById<TextView>(R.id.username1_tv).text = dataSource?.name
        findViewById<TextView>(R.id.zxzs_tv).text = dataSource?.consult_count.toString()
        findViewById<TextView>(R.id.fs_tv).text = dataSource?.score.toString()
        findViewById<RatingBar>(R.id.starBar).rating = dataSource?.score?.toFloat() ?: 0f
        findViewById<TextView>(R.id.zynx_xx).text = dataSource?.practice_years.toString()
        findViewById<TextView>(R.id.zyzh_tv).text = dataSource?.certificate
        findViewById<TextView>(R.id.ls_tv).text = dataSource?.firm_name
        findViewById<TextView>(R.id.szdq_tv).text = dataSource?.pcname

        if (dataSource?.description.isNullOrBlank()){
            findViewById<ShowMoreTextView>(R.id.lb_content_tv).setContent("")
        }else{
            findViewById<ShowMoreTextView>(R.id.lb_content_tv).setContent(dataSource?.description)
        }

        // The portrait is loaded only when its URL is non-blank; when it is ready, the bitmap
        // becomes the title bar background instead of going into an image view.
        if (!dataSource?.portrait_url.isNullOrBlank()){
            Glide.with(this)
                .asBitmap()
                .load(dataSource?.portrait_url)
                .placeholder(R.mipmap.srys_tx_mr)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        // 头像图片设为标题栏背景
                        var bd: Drawable = BitmapDrawable(bitmap)

                        findViewById<RelativeLayout>(R.id.title_layout).background = bd
                    }
                })

        }

        // Clears and refills the list in place; null advantages leave the grid empty.
        ajlyList.clear()
        ajlyList.addAll(dataSource?.advantages?: arrayListOf())
        srysAuditShowAdapter.notifyDataSetChanged()


        findViewById<TextView>(R.id.srys_user_ls).text = dataSource?.level_info?.item

        // Uses the level's value6 URL for the badge when one is present, and otherwise the bundled
        // default image.
        if (!dataSource?.level_info?.value6.isNullOrBlank()){
            findViewById<AsyncImageView>(R.id.bs_img).setAvatar(Uri.parse(dataSource?.level_info?.value6))
        }else{
            Glide.with(this).load(R.mipmap.srys_zz_right).into(findViewById<AsyncImageView>(R.id.bs_img))
        }
        // For example, overdue 1 gives "1" and the "have"/"h" edit icons; any other value,
        // including "null", gives the default icons.
        isOder = dataSource?.overdue.toString()
        if (isOder == "1"){
            findViewById<ImageView>(R.id.iv_edit).setImageResource(R.mipmap.srys_edit_have)
            findViewById<ImageView>(R.id.iv_edit1).setImageResource(R.mipmap.srys_edit_lsxx_h)
        }else{
            findViewById<ImageView>(R.id.iv_edit).setImageResource(R.mipmap.srys_edit_right)
            findViewById<ImageView>(R.id.iv_edit1).setImageResource(R.mipmap.srys_edit_lsxx)
        }

    }

    /**
     * Does nothing for a null alpha; otherwise it applies the same alpha to the title, the close
     * icon and the edit icon.
     */
    private fun setVAlpha(alpha: Float?) {
       alpha?.let {
           findViewById<TextView>(R.id.title_tv_center).alpha = alpha
           findViewById<ImageView>(R.id.iv_close).alpha = alpha
           findViewById<ImageView>(R.id.iv_edit).alpha = alpha
       }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun getTitleId(): Int {
       return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): SrysMyDoctorDeatilPresenter {
       return  SrysMyDoctorDeatilPresenter()
    }

    /**
     * A null list leaves the items already shown unchanged.
     */
    override fun loadMsgSuccess(dataSource: java.util.ArrayList<SrysUserMyDoctorPjData>?) {
        if (dataSource!=null&&srysUserMyDoctorPjAdapter!=null){
            srysUserMyDoctorPjAdapter.reSetList(dataSource)
        }
    }

    /**
     * Only a RESULT_OK from the edit screen (request 1001) reloads the details.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 1001) {
           mPresenter.getLs(lsUid)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun loadSuccess(dataSource: SrysUserMyDoctorDeatilResult?) {
        setData(dataSource)
    }

    /**
     * A size of 5 shows "(5条)" and reveals the load-more link; 2 or fewer hides it. A null size
     * shows "(null条)" and leaves the link as it is.
     */
    override fun getListSize(size: Int?) {
        findViewById<TextView>(R.id.total_count_tv).text = "($size"+"条)"
        size?.let {
            if  (size <= 2){
                findViewById<TextView>(R.id.load_more_tv).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.load_more_tv).visibility = View.VISIBLE
            }
        }
    }

    override fun hideLoadMore(success: Boolean) {
    }

    override fun hideRefresh(success: Boolean) {
    }

    override fun setLoadMoreEnable(enable: Boolean) {
    }

    override fun firstPageNo(ok: Boolean) {
    }

    override fun showDataErrorDialog() {
    }

    /**
     * Marks the doctor as cancelled for onBackPressed and hides the cancel button so it cannot be
     * pressed again.
     */
    override fun deleteUserMyLs(model: String?) {
        deleteLsTag = true
        findViewById<TextView>(R.id.ls_qx).visibility = View.GONE
    }

    override fun showToastMsg(s: String) {
        ToastUtils.showShort(s)
    }
}
