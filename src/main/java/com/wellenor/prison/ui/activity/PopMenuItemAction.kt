/*
 * Handles taps on the apply-call popup menu by mapping the tapped entry's title to a screen or
 * route. Titles are compared with localized strings from the activity, so each entry's title must
 * match one of those resources exactly; an unmatched title does nothing. Several branches read
 * state held by the activity's presenter, such as the diplomats jail name and id, the selected
 * binding and the authentication switch.
 */
package com.wellenor.prison.ui.activity

import android.content.Intent
import android.os.Bundle
import com.wellenor.prison.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class PopMenuItemAction(
    private val popListData: List<BasePopEntity>,
    private val activity: ApplyCallActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // position must be a valid index into popListData, or the lookup throws.
        val title = popListData[position].title
        // The title is compared by equality in order, so if two resources ever held the same text
        // only the earlier branch would run.
        when (title) {
            activity.getString(R.string.prison_add_jail) -> {
                activity.startActivity(Intent(activity, AddPrisonActivity::class.java))
            }
            activity.getString(R.string.prison_bind) -> {
                BindPrisonerActivity.launch(activity)
            }
            activity.getString(R.string.prison_add_people) -> {
                AddConfereeActivity.launch(activity, activity.presenter.mDiplomatsJailName, activity.presenter.mDiplomatsJailId)
            }
            activity.getString(R.string.prison_add_family) -> {
                // Family registration opens only when meetingAuthenticationSwitch equals 1. Any
                // other value shows a toast saying family video-phone authentication and app
                // booking have been cancelled.
                if (activity.presenter.meetingAuthenticationSwitch == 1) {
                    RegisterActivity.launch(activity, true)
                } else {
                    MyToastUtil.show("已取消亲属进行可视电话认证以及APP预约功能")
                }
            }
            activity.getString(R.string.prison_meeting_history) -> {
                MeetingHistoryActivity.launch(activity, 0)
            }
            activity.getString(R.string.prison_family_phone_title) -> {
                ModuleSkipUtils.handlerNeedFamilyAuthSkip()
            }
            activity.getString(R.string.prison_guide) -> {
                val bundle = Bundle()
                // The guide URL gets the suffix -2 appended before it is opened in the web route,
                // titled with the service ad string resource.
                bundle.putString("web_url", GkfwtcCommonConfig.URL_PRISON_GUIDE + "-2")
                bundle.putInt("web_title", com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title)
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }
            activity.getString(R.string.prison_pocket_money) -> {
                PocketMoneyActivity.launch(activity, activity.presenter.mSelectBind)
            }
        }
    }
}
