/*
 * Forwards the chosen account role type unchanged to the activity's setAccountRole.
 */
package com.wellenor.prison.ui.activity

/**
 * 设置身份状态
 */
internal class SetAccountRoleAction(val activity: RegisterActivity) : (Int) -> Unit {

    override fun invoke(accountRoleType: Int) {
        activity.setAccountRole(accountRoleType)
    }
}
