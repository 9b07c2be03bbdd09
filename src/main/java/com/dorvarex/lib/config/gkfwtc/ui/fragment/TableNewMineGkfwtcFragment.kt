/*
 * A profile screen that shows the current user's avatar, name and a stored number, with a menu of
 * entries that open other screens. The header is redrawn from the cached staff record by
 * handleViewData when data is first loaded, on every resume, after login-state events and after
 * UpdateUserInfoEvent. onResume also asks the server for the staff record and shows it if it is
 * newer, while onChanged and StaffInfoUpdateEvent write incoming staff data straight into the
 * views. The staff observer is added in initData and the io.rong EventBus is registered in
 * onCreate; both are removed in onDestroy.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.Const
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.IMTask
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.UserTask
import cn.rongcloud.rce.lib.model.Event
import cn.rongcloud.rce.lib.model.StaffInfo
import cn.rongcloud.widget.ListItemTextView

import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.event.UpdateUserInfoEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableNewMineGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TableNewMineGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.showShareDialog
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click

import io.rong.eventbus.EventBus
import io.rong.imkit.widget.AsyncImageView
import io.rong.imlib.model.UserInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements UserTask.StaffChangedObserver so that UserTask can push staff changes into onChanged
 * once initData has added this fragment as an observer.
 */
class TableNewMineGkfwtcFragment
    : BaseFragment<TableNewMineGkfwtcContract.IMeView, TableNewMineGkfwtcPresenter>(), TableNewMineGkfwtcContract.IMeView,
    UserTask.StaffChangedObserver {

    companion object {
        /**
         * Bundle key for the feedback route; the feedback entry in initView puts the value 1 under
         * it.
         */
        const val ROUTER_TYPE = "messageType" //跳转携带参数
        fun newInstance(): TableNewMineGkfwtcFragment {
            return TableNewMineGkfwtcFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not just the view's, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only a logged-in user with a cached staff record triggers a server fetch, keyed by the
        // cached userId.
        if (isAppLogin()) {
            val myStaffInfo = CacheTask.getInstance().myStaffInfo
            if (myStaffInfo != null) {
                UserTask.getInstance()
                    .getStaffInfoFromServer(myStaffInfo.userId, object : SimpleResultCallback<StaffInfo>() {
                        override fun onSuccessOnUiThread(staffInfo: StaffInfo) {
                            if (this@TableNewMineGkfwtcFragment.view == null) return
                            // Server data wins only when its version is strictly higher: cached 3
                            // and server 5 shows the server record, while 5 and 5 shows the cached
                            // one. This branch only redraws the views and does not write the newer
                            // record back to CacheTask.
                            if (myStaffInfo.version < staffInfo.version) {
                                updatePortraitImage(staffInfo)
                                var name: String = staffInfo.getName()
                                // A callback after the view is destroyed returned above. The
                                // null check guards only a missing id.
                                var nameTextView = requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text)
                                if (nameTextView != null) {
                                    nameTextView.setText(name)
                                }
                            } else {
                                // Redraws from the cached record, matching what handleViewData
                                // already showed in onResume.
                                updatePortraitImage(myStaffInfo)
                                var name: String = myStaffInfo.getName()
                                var nameTextView = requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text)
                                if (nameTextView != null) {
                                    nameTextView.setText(name)
                                }
                            }
                        }
                    })
            }
        }
        // Runs at once with cached data, before the server reply arrives, so the header is filled
        // straight away and may be overwritten later by the callback.
        handleViewData()
    }

    // Covers three states: logged in with a cached record, logged in without one (login prompt and
    // default avatar), and logged out (login prompt, default avatar and the fixed number). Every
    // path sets all three header views, so a state change never leaves old text behind.
    private fun handleViewData() {
        if (isAppLogin()) {
            var myStaffInfo = CacheTask.getInstance().myStaffInfo
            if (myStaffInfo != null) {
                updatePortraitImage(myStaffInfo)
                requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text).setText(myStaffInfo.getName())
            } else {
                requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text)
                    .setText("点击登录")
                requireView().findViewById<AsyncImageView>(R.id.gkfwtc_mine_header_image)
                    .setImageResource(R.mipmap.icon_avatar_default) //默认图片
            }

            // Read from the "gkfwtc" MMKV store with an empty default, so a missing key and a
            // stored empty string both end up as "000000".
            var gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
            if (gkh.isEmpty()) {
                gkh = "000000"
            }
            requireView().findViewById<TextView>(R.id.gkfwtc_mine_gkh_text)
                .setText("国科号：" + gkh)
        } else {
            requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text)
                .setText("点击登录")
            requireView().findViewById<AsyncImageView>(R.id.gkfwtc_mine_header_image)
                .setImageResource(R.mipmap.icon_avatar_default) //默认图片

            requireView().findViewById<TextView>(R.id.gkfwtc_mine_gkh_text)
                .setText("国科号：000000")
        }
    }

    // The !! throws if staffInfo is null. A non-empty portraitUrl is loaded as the image;
    // otherwise the view gets the userId and name instead. In both cases icon_avatar_default is
    // passed as the fallback resource.
    private fun updatePortraitImage(staffInfo: StaffInfo?) {
        if (!TextUtils.isEmpty(staffInfo!!.portraitUrl)) {
            requireView().findViewById<AsyncImageView>(R.id.gkfwtc_mine_header_image)
                ?.setAvatar(staffInfo.portraitUrl, R.mipmap.icon_avatar_default)
        } else {
            requireView().findViewById<AsyncImageView>(R.id.gkfwtc_mine_header_image)
                ?.setAvatar(staffInfo.userId, staffInfo.name, R.mipmap.icon_avatar_default)
        }
    }

    // Called by UserTask for staff changes after initData has registered this observer.
    override fun onChanged(staff: StaffInfo) {
        updatePortraitImage(staff)
        var name: String = staff.name
        // A non-empty alias replaces the name: name "A" with alias "B" shows "B", and an empty
        // alias keeps "A".
        if (!TextUtils.isEmpty(staff.alias)) {
            name = staff.alias
        }
        requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text)
            .setText(name)
        // Pushes the same name and portrait into the IM kit's user cache, so IM screens show what
        // this header shows.
        val userInfo = UserInfo(staff.userId, name, Uri.parse(staff.portraitUrl))
        IMTask.IMKitApi.refreshUserInfoCache(userInfo)
    }

    // Undoes both registrations, the EventBus one from onCreate and the staff observer from
    // initData.
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        UserTask.getInstance().removeStaffChangedObserver(this)
        super.onDestroy()
    }

    // Acts only when the updated record's userId matches the cached user's. Unlike onChanged, this
    // path shows staffInfo.name and ignores any alias.
    fun onEventMainThread(event: Event.StaffInfoUpdateEvent) {
        val staffInfo = event.staffInfo
        val userId = staffInfo.userId
        val myStaffInfo = CacheTask.getInstance().myStaffInfo
        //先判断是不是自己的信息修改
        if (userId == myStaffInfo?.userId) {
            requireView().findViewById<TextView>(R.id.gkfwtc_mine_name_text)
                .setText(staffInfo.name)
            updatePortraitImage(staffInfo)
            // Also hands the new record to UserTask as the current user's info, in addition to
            // redrawing the header.
            UserTask.getInstance().updateCurrentUserInfo(staffInfo)
        }
    }

    // A login status change redraws the header from the cache, switching between the logged-in and
    // logged-out layouts.
    fun onEventMainThread(event: Event.LoginStatusEvent) {
        handleViewData()
    }

    // sticky = true makes the bus deliver the most recent LoginStateEvent as soon as this
    // subscriber registers, as well as any later ones.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        handleViewData()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_main_fragment_table_mine
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun needRefreshPullMode(): Boolean {
        return false
    }

    override fun onUseEventBus(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    // Every entry except share and contact calls handleNeedLoginSkip with "/gkfwtc/main/rce" as
    // the second argument and a target route as the third. The avatar and the info area both lead
    // to "/gkrce/personal/main".
    override fun initView(rootView: View) {
        //头像点击
        requireView().findViewById<AsyncImageView>(R.id.gkfwtc_mine_header_image)
            .click {
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/gkrce/personal/main",
                    Bundle()
                )
            }
        //二维码点击
        requireView().findViewById<AppCompatImageView>(R.id.gkfwtc_mine_ercode_image)
            .click {
                var bundle = Bundle()
                // The QR screen receives its type as the enum constant's string form under
                // Const.QR_CODE_TYPE.
                bundle.putString(Const.QR_CODE_TYPE, QRCodeManager.QRCodeType.RCE_USER.toString())
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/gkrce/qrcode/show",
                    bundle
                )
            }
        //信息点击
        requireView().findViewById<View>(R.id.gkfwtc_mine_info_view)
            .click {
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/gkrce/personal/main",
                    Bundle()
                )
            }
        //资金账户
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_money)
            .click {
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/mine/fundAccount",
                    Bundle()
                )
            }
        //分享
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_share)
            .click {
                // A logged-in user gets the share dialog directly; otherwise the login route
                // "/gkfwtc/login" is opened instead.
                if (isAppLogin()) {
                    showShareDialog(requireActivity())
                } else {
                    ModuleSkipUtils.handleNeedLoginSkip(
                        requireContext(),
                        "/gkfwtc/main/rce",
                        "/gkfwtc/login",
                        Bundle()
                    )
                }
            }
        //帮助与反馈
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_feedback)
            .click {
                var bundle = Bundle()
                // The value 1 under ROUTER_TYPE is passed to the write-message route.
                bundle.putInt(ROUTER_TYPE, 1)
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/mine/writeMessage",
                    bundle
                )
            }
        //联系我们
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_connect)
            .click {
                // The dialog shows a title, then the phone label joined to the company number,
                // with confirm and cancel texts. Only the confirm action is given; the last
                // argument is null.
                showBlueConfirmDialog(
                    getConfirmPopupView(
                        BaseApplication.getContext().getString(R.string.gkfwtc_contact_us),
                        BaseApplication.getContext()
                            .getString(R.string.gkfwtc_phone) + BaseApplication.getContext()
                            .getString(R.string.gkfwtc_company_phone),
                        BaseApplication.getContext().getString(R.string.gkfwtc_contact_soon),
                        BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                        {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call-phone permission is needed. The number comes from the same
                            // string resource shown in the dialog.
                            val intent: Intent = Intent(Intent.ACTION_DIAL)
                            val uri: Uri? =
                                Uri.parse("tel:" + BaseApplication.getContext()
                                    .getString(R.string.gkfwtc_company_phone))
                            intent.setData(uri)
                            startActivity(intent)
                        },
                        null
                    )
                )
            }
        //空间清理
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_space)
            .click {
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/mine/cleanStorage",
                    Bundle()
                )
            }
        //版本更新
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_update)
            .click {
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/mine/versionLog",
                    Bundle()
                )
            }
        //账户安全
        requireView().findViewById<ListItemTextView>(R.id.gkfwtc_mine_account_safe)
            .click {
                ModuleSkipUtils.handleNeedLoginSkip(
                    requireContext(),
                    "/gkfwtc/main/rce",
                    "/gkfwtc/account/main",
                    Bundle()
                )
            }
    }

    override fun getTitleId(): Int {
        return 0
    }

    // Draws the header from the cache first, then adds the staff observer that onDestroy removes.
    override fun initData(savedInstanceState: Bundle?) {
        handleViewData()
        UserTask.getInstance().addStaffChangedObserverObserver(this)
    }

    override fun createPresenter(): TableNewMineGkfwtcPresenter {
        return TableNewMineGkfwtcPresenter()
    }

    @Subscribe
    fun onEvent(eventBus: UpdateUserInfoEvent) {
        handleViewData()
    }
}
