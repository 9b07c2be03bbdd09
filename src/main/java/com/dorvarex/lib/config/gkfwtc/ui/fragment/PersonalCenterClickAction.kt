package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.RouterPathGkfwtcConfig
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcPersonalOtherMorePop
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcQrSharePop
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.rongcloud.moment.kit.utils.SystemUtils

/**
 * The clicks of the personal page's header, counters and entry rows (the views that
 * TablePersonalCenterGkfwtcFragment registers in setBtnOnClick). Pages of the user's own account
 * go through the login check ("/gkfwtc/main/rce" is the page to come back to).
 */
internal fun onClickAction(view: View?, fragment: TablePersonalCenterGkfwtcFragment) {
    // A click that arrives after the fragment has left its activity is ignored.
    val activity = fragment.activity ?: return
    // The fragment's presenter must be a TablePersonalCenterGkfwtcPresenter, or this cast throws.
    val presenter = fragment.mPresenter as TablePersonalCenterGkfwtcPresenter
    // After the login check, the target page opens with no extras. "/gkfwtc/main/rce" is where the
    // flow returns.
    val own = { target: String -> ModuleSkipUtils.handleNeedLoginSkip(activity, "/gkfwtc/main/rce", target, Bundle()) }
    when (view?.id) {
        R.id.imgBack -> activity.finish()
        R.id.imgSet -> own("/gkfwtc/personal_center/set")
        R.id.imgQr -> own("/gkfwtc/personal_center/qr")
        // 0 sends this user's card to a chat, 1 copies the download link
        R.id.imgShare -> CommonPopUtil.showCommonBottomPop(activity, GkfwtcQrSharePop(activity) {
            if (it == 0) PersonalCenterMenuListener(fragment).invoke(0) else CopyDownloadLinkAction(fragment).invoke()
        })
        // another user's page: share the card or put the user on the blacklist
        R.id.imgMore -> CommonPopUtil.showCommonBottomPop(activity, GkfwtcPersonalOtherMorePop(activity, PersonalCenterMenuListener(fragment)))
        R.id.rltNotice -> own(RouterPathGkfwtcConfig.ROUTER_MINE_MESSAGE)
        // the shop cart opens once the h5 token is stored (h5GetTokenSuccess)
        R.id.imgCart -> presenter.getH5Token()
        // On another user's page these views do nothing. On the user's own page they open the
        // profile editor.
        R.id.imgHead, R.id.tvName, R.id.imgSex ->
            if (fragment.isOther) Unit else own(RouterPathGkfwtcConfig.ROUTER_MINE_MY_INFORMATION_CHANGE)
        R.id.tvOrganizationChange -> presenter.getOrganization()
        R.id.tvOrganization, R.id.imgLawyer, R.id.imgFirm, R.id.tvNoCertification ->
            if (fragment.isOther) Unit else GkLoginUtils.getIdentityState(true)
        // Before the info has loaded, or when it has no number, the tap copies nothing and shows
        // no notice.
        R.id.tvId -> fragment.infoBean?.gkNumber?.let {
            SystemUtils.copyToClipboard(activity, it)
            MyToastUtil.show("复制成功")
        }
        // The button does nothing until the user's info has loaded.
        R.id.btnAttention -> fragment.infoBean?.let {
            presenter.followSaveOrDel(
                it.username, it.gkNumber, it.nickname,
                MmkvUtil.getString("gkfwtc", "user_gkh_number", ""),
                MmkvUtil.getString("gkfwtc", "user_nick_name", ""),
                if (it.hasFollowed == true) 0 else 1,
                MmkvUtil.getString("gkfwtc", "user_user_name", "")
            )
        }
        R.id.cltFan, R.id.cltAttention -> if (fragment.isOther) Unit else own(RouterPathGkfwtcConfig.ROUTER_MINE_GUANZHU)
        R.id.imgFriend, R.id.imgArrow -> fragment.childFriend()
        R.id.lltWallet -> own(RouterPathGkfwtcConfig.ROUTER_FUND_ACCOUNT_MAIN)
        R.id.lltOrder -> own(RouterPathGkfwtcConfig.ROUTER_MINE_ORDER_LIST)
        R.id.lltCards -> own(RouterPathGkfwtcConfig.ROUTER_MINE_E_CARD_LIST)
        R.id.lltMember -> own(RouterPathGkfwtcConfig.ROUTER_MINE_INSTITUTION_MEMBER_LIST)
        R.id.lltPoints -> own(RouterPathGkfwtcConfig.ROUTER_MINE_POINTS_LIST)
        // work (0) or live (1) creation, after the user state and permission checks
        R.id.cltAddWork -> presenter.queryUserStatus(0)
        R.id.cltAddLive -> presenter.queryUserStatus(1)
    }
}
