/*
 * Dispatches personal center menu clicks by key: 0 shares a message describing the viewed user, 1
 * opens a blacklist confirmation dialog, and any other key does nothing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import cn.rongcloud.rce.kit.agk.util.obtainUserPersonalCenterInfoMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce

import com.dorvarex.lib.config.platform.utils.showNewMessageDialog
import com.dorvarex.lib.sdk.utils.GkUtils

internal class PersonalCenterMenuListener(private val fragment: TablePersonalCenterGkfwtcFragment) : (Int) -> Unit {
    override fun invoke(key: Int) {
        when (key) {
            0 -> {
                // A null bean or field is sent as an empty string, so the share still goes ahead.
                shareMessageToRce(
                    fragment.requireActivity(),
                    obtainUserPersonalCenterInfoMessage(
                        fragment.infoBean?.username ?: "",
                        fragment.infoBean?.nickname ?: "",
                        fragment.infoBean?.gkNumber ?: "",
                        GkUtils.getAvater(fragment.infoBean?.avatar)
                    )
                )
            }
            // The blacklist runs only if the dialog invokes BlacklistAction, so nothing is
            // blacklisted here directly.
            1 -> showNewMessageDialog(null, "将此用户加入黑名单并不再推送用户的个人作品？", "是", "否", BlacklistAction(fragment), null)
        }
    }
}
