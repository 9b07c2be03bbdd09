/*
 * Shows the signed-in user's profile screen and sends each row tap to another screen. initView
 * picks one of two sets of stored MMKV keys depending on GkLoginUtils.getCheckPersonUser(). It
 * fills the avatar, name, id and phone from that set, and it shows, hides or enables rows by
 * account kind and, for the non-person kind, by a stored admin flag. onClick maps the tapped view
 * to a router path. A bus subscription made in initView reloads the avatar and name when a
 * matching event arrives, and onDestroy removes it from RxSubscriptions.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPersonaliseContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterPersonalisePresenter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.utils.GkUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.gkfwtc_personal_center_personalise_activity.*

class PersonalCenterPersonaliseFragment : BaseLazyMvpFragment<PersonalCenterPersonaliseContract.IPersonalCenterPersonaliseView, PersonalCenterPersonalisePresenter>(),
    PersonalCenterPersonaliseContract.IPersonalCenterPersonaliseView,
    View.OnClickListener
{
    override fun getContentLayoutId()=R.layout.gkfwtc_personal_center_personalise_activity

    // registerRxBus runs first so refresh events reach the screen. The six rows set here get a
    // listener whatever the account kind; the rows hidden below simply cannot be tapped.
    override fun initView(rootView: View) {
        registerRxBus()
        tvMore.setOnClickListener(this)
        tvCard.setOnClickListener(this)
        tvPaper.setOnClickListener(this)
        tvBill.setOnClickListener(this)
        tvAddress.setOnClickListener(this)
        tvMember.setOnClickListener(this)
        var detail: String
        var detail1: String
        var detail2: String
        var detail3: String
        // Person accounts read the plain user_ keys and can open the avatar, name and phone
        // screens; tvMore is shown and tvMember is hidden.
        if (GkLoginUtils.getCheckPersonUser()) {
            detail = MmkvUtil.getString("gkfwtc", "user_avatar", "")
            detail1 = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
            detail2 = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
            detail3 = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
            cltAvater.setOnClickListener(this)
            tvName.setOnClickListener(this)
            tvName.setArrowVisibility(View.VISIBLE)
            tvPhone.setOnClickListener(this)
            tvPhone.setTitle("手机号码")
            tvMore.visibility = View.VISIBLE
            view_line_More.visibility = View.VISIBLE
            tvMember.visibility = View.GONE
            view_line_member.visibility = View.GONE
        }else{
            // Otherwise the user_ins_ keys are read. The name row loses its arrow and gets no
            // listener, and the member row takes the place of tvMore.
            detail = MmkvUtil.getString("gkfwtc", "user_ins_avatar", "")
            detail1 = MmkvUtil.getString("gkfwtc", "user_ins_nick_name", "")
            detail2 = MmkvUtil.getString("gkfwtc", "user_ins_gkh_number", "")
            detail3 = MmkvUtil.getString("gkfwtc", "user_ins_phone_number", "")
            tvName.setArrowVisibility(View.GONE)
            tvMore.visibility = View.GONE
            view_line_More.visibility = View.GONE
            tvMember.visibility = View.VISIBLE
            view_line_member.visibility = View.VISIBLE
            tvPhone.setTitle("手机号码(认证人)")
            tvName.setTitle("机构名称")
            // Only when the stored user_ins_admin flag is true can the avatar and phone rows be
            // tapped. Otherwise their arrows are hidden and no listener is set, so tapping them
            // does nothing.
            if (MmkvUtil.getBoolean("gkfwtc", "user_ins_admin", false)) {
                tvPhone.setOnClickListener(this)
                cltAvater.setOnClickListener(this)
                imgAvaterArrow.visibility = View.VISIBLE
                tvPhone.setArrowVisibility(View.VISIBLE)
            } else {
                tvPhone.setArrowVisibility(View.GONE)
                imgAvaterArrow.visibility = View.GONE
            }
        }
        // The stored avatar value goes through GkUtils.getAvater before loading, and the same
        // default icon is passed for both image arguments.
        GlideUtils.getInstance().picShow(requireActivity(), GkUtils.getAvater(detail), R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, imgHead)
        tvName.setDetail(detail1)
        // A blank id is shown as "000000" rather than as an empty detail: a stored "" becomes
        // "000000", while any stored value is shown unchanged.
        if (detail2.length == 0) {
            detail2="000000"
        }
        tvId.setDetail( detail2 )
        tvPhone.setDetail(detail3)
    }

    override fun createPresenter(): PersonalCenterPersonalisePresenter {
        return PersonalCenterPersonalisePresenter()
    }

    // Compares the clicked view by reference against each row in turn; a view that matches none
    // does nothing. Only views that got a listener in initView can arrive here.
    override fun onClick(v: View?) {
        // The avatar key is read again at click time, so a change made after initView is what goes
        // into the bundle under "avater".
        if (v == cltAvater) {
            var string: String="";
            if (GkLoginUtils.getCheckPersonUser()) {
                string = MmkvUtil.getString("gkfwtc", "user_avatar", "");
            } else {
                string = MmkvUtil.getString("gkfwtc", "user_ins_avatar", "");
            }
            val bundle = Bundle()
            bundle.putString("avater", GkUtils.getAvater(string))
            // The avatar and tvMore rows go through ModuleSkipUtils.handleNeedLoginSkip, with this
            // screen's path as the first path; the other rows call SkipRouterUtil directly.
            ModuleSkipUtils.handleNeedLoginSkip(requireActivity(), "/gkfwtc/personal_center/personalise", "/gkfwtc/personal_center/avater", bundle)
        } else if (v == tvName) {
            SkipRouterUtil.skip("/mine/nick", requireActivity(), 100)
        } else if (v == tvPhone) {
            SkipRouterUtil.skipGreen("/mine/changePhone")
        } else if (v == tvMore) {
            ModuleSkipUtils.handleNeedLoginSkip(requireActivity(), "/gkfwtc/personal_center/personalise", "/gkfwtc/personal_center/personalise_more", Bundle())
        } else if (v == tvCard) {
            SkipRouterUtil.skipGreen("/mine/e_card_list")
        } else if (v == tvPaper) {
            SkipRouterUtil.skipGreen("/mine/paper_card_add")
        } else if (v == tvBill) {
            SkipRouterUtil.skipGreen("/mine/ticket_list")
        } else if (v == tvAddress) {
            val bundle = Bundle()
            // The address list is a web page opened in the in-app web screen, with web_title given
            // as 0.
            bundle.putString("web_url", "https://shop.example/#/pages/address/user_address_list/index")
            bundle.putInt("web_title", 0)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        } else if (v == tvMember) {
            SkipRouterUtil.skipGreen("/mine/institution/member/list")
        }
    }
    // Subscribes to every RxEventEntity on the default bus and ignores all types but 8. Because of
    // the ?. calls, disposable stays null if the bus or its observable is null.
    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(Consumer { eventEntity ->
            // type 8 refreshes the avatar and the name
            if (eventEntity.type == 8) {
                // The account kind is checked again on each event rather than cached, so the keys
                // read follow the current login state.
                var string: String="";
                if (GkLoginUtils.getCheckPersonUser()) {
                    string = MmkvUtil.getString("gkfwtc", "user_avatar", "");
                } else {
                    string = MmkvUtil.getString("gkfwtc", "user_ins_avatar", "");
                }
                GlideUtils.getInstance().picShow(requireActivity(), GkUtils.getAvater(string), R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, imgHead)
                tvName.setDetail(if (GkLoginUtils.getCheckPersonUser()) MmkvUtil.getString("gkfwtc", "user_nick_name", "") else MmkvUtil.getString("gkfwtc", "user_ins_nick_name", ""))
            }
        })
        // The subscription is added to RxSubscriptions so that onDestroy can remove the same
        // Disposable.
        RxSubscriptions.add(disposable)
    }
    // Holds the bus subscription from registerRxBus; it is null until initView runs.
    private var disposable: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }
}
