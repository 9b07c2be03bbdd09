/*
 * Shows the signed-in user's avatar full-width and lets them replace it. The title's right icon
 * asks for storage and camera permissions, then opens the photo dialog of UploadPortraitUtil. When
 * an upload succeeds, the listener set in initUploadPortrait takes one of two paths: a staff user
 * gets the portrait updated through UserTask, the IM user cache refreshed and then
 * presenter.modifyAvatar; any other user goes straight to presenter.modifyInstitutionAvatar. The
 * presenter answers through uploadImageSuccess, which reloads the picture and posts an RxBus
 * event.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil
import cn.rongcloud.rce.lib.BooleanResultCallback
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.UserTask
import cn.rongcloud.rce.lib.model.StaffInfo

import com.blankj.utilcode.util.ScreenUtils
import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterAvaterContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterAvaterPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.utils.GkUtils

import io.rong.imkit.agk.pin.PinEvent

import java.io.File

import kotlinx.android.synthetic.main.gkfwtc_personal_center_avater_activity.*

import org.greenrobot.eventbus.EventBus

class PersonalCenterAvaterActivity : BaseMvpActivity<PersonalCenterAvaterContract.IPersonalCenterAvaterView, PersonalCenterAvaterPresenter>(), PersonalCenterAvaterContract.IPersonalCenterAvaterView {

    /**
     * Built in initUploadPortrait, which runs at the end of initView, so the click handler reaches
     * it with a safe call.
     */
    var uploadPortrait: UploadPortraitUtil? = null
    /**
     * Set only in initData from the "avater" intent extra and handed to Glide for the first
     * display.
     */
    var imgUrl: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_personal_center_avater_activity
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_personal_center_avater
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FF000000), false)
        // Height is made equal to the screen width, so the avatar area is square.
        val params = imgHead.layoutParams
        params.height = ScreenUtils.getAppScreenWidth()
        imgHead.layoutParams = params

        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FF000000))
        titleLeftImage.setImageResource(R.mipmap.icon_return_white)
        titleCenterTextView.setTextColor(resources.getColor(R.color.white))

        titleRightImage.setImageResource(R.drawable.gkfwtc_icon_personal_center_more)
        titleRightImage.visibility = View.VISIBLE

        titleRightImage.setOnClickListener(View.OnClickListener {
            // The photo dialog opens only from the callback run after the three permissions are
            // requested.
            checkAndRequestPermission({ uploadPortrait?.showPhotoDialog(true) }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        })
        initUploadPortrait()
    }

    override fun initData() {
        imgUrl = intent.getStringExtra("avater");
        GlideUtils.getInstance().picShow(this, imgUrl, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, imgHead)
    }

    private fun initUploadPortrait() {
        uploadPortrait = UploadPortraitUtil(this)
        // Read once here and captured by the listener below; the staff branch unwraps it with !!,
        // so it relies on the cache holding staff info when this method runs.
        val data: StaffInfo? = CacheTask.getInstance().myStaffInfo
        if (data != null) uploadPortrait?.photoUtils?.setTargetId(data.userId)
        uploadPortrait!!.setUploadPortraitListener(object : UploadPortraitUtil.OnUploadPortraitListener {
            override fun onUploadSuccess(thumbUrl: String, largeUrl: String, path: String) {
                // On the staff failure path, cancelLoadDialog closes this loading view again.
                showLoading()
                //是否是员工，判断更改的是个人头像还是机构头像
                if (GkLoginUtils.getCheckPersonUser()) {
                    // The staff record on the server is updated first; the local cache, IM cache
                    // and presenter upload follow only when this reports true.
                    UserTask.getInstance().updateStaffPortrait(data!!.userId, thumbUrl, largeUrl, object : BooleanResultCallback() {
                        override fun onTrueOnUiThread() {
                            // 如果没有压缩图，那么把原图设置进去
                            if (!TextUtils.isEmpty(thumbUrl)) {
                                refreshUserInfo(thumbUrl)
                            } else {
                                refreshUserInfo(largeUrl)
                            }
                            // The cached StaffInfo object is changed in place, so later reads of
                            // myStaffInfo see the new URLs.
                            data!!.portraitUrl = thumbUrl
                            data!!.portraitBigUrl = largeUrl
                            // Tells EventBus subscribers that user info changed.
                            EventBus.getDefault().post(PinEvent.PinUserInfoChangeEvent())

                            //调用上传头像接口
                            val file = File(path)
                            // The picked local file at path is sent through the presenter once the
                            // server has accepted the new URLs.
                            mPresenter.modifyAvatar(file)
                        }
                        override fun onFalseOnUiThread(errorCode: RceErrorCode) {
                            cancelLoadDialog()
                            MyToastUtil.show(errorCode.message)
                        }
                    })
                } else {
                    // Non-staff path: no UserTask update or IM cache refresh, only the institution
                    // avatar call.
                    mPresenter.modifyInstitutionAvatar(File(path))
                }
            }
            override fun onUploadFailed(errorCode: RceErrorCode) {
                // Error codes are compared by their value, so network errors get their own message
                // and all others share one.
                if (errorCode.value == RceErrorCode.NETWORK_ERROR.value) {
                    Toast.makeText(this@PersonalCenterAvaterActivity, getString(R.string.rce_network_error), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@PersonalCenterAvaterActivity, getString(R.string.rce_upload_avatar_failure), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Reads the cache again rather than the captured data. Uses the alias when it is non-empty,
     * else the name; e.g. alias "" and name "Li" gives "Li".
     */
    internal fun refreshUserInfo(portraitUrl: String?) {
        val staffInfo = CacheTask.getInstance().myStaffInfo
        var info: io.rong.imlib.model.UserInfo? = null
        val name = if (TextUtils.isEmpty(staffInfo.alias)) {
            staffInfo.name
        } else {
            staffInfo.alias
        }
        info = io.rong.imlib.model.UserInfo(staffInfo.userId, name, Uri.parse(portraitUrl))
        cn.rongcloud.rce.lib.IMTask.IMKitApi.refreshUserInfoCache(info)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): PersonalCenterAvaterPresenter {
        return PersonalCenterAvaterPresenter()
    }

    /**
     * Presenter callback after an avatar upload. The picture is reloaded from
     * GkUtils.getAvater(avatar) and RxBus event 8 is posted only when avatar is non-null.
     */
    override fun uploadImageSuccess(img: File?, avatar: String?) {
        var head: String = GkUtils.getAvater(avatar)
        if (avatar != null) {
            GlideUtils.getInstance().picShow(this, head, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, imgHead)
            RxBus.getDefault()?.post(RxEventEntity(8))  //判断消息体是哪个类，若是则走其订阅事件
        }
    }

}
