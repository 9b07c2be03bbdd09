/*
 * Contact picker for who may watch: on confirm, the current user's ID is added to the checked IDs
 * if missing before the list is passed to the base picker.
 */
package com.gk.app.live.ui.activity

import cn.rongcloud.picker.portal.ContactMultiPickActivity
import cn.rongcloud.rce.lib.IMTask

/*
*

* 谁可以看
* */
class LiveSetLookActivity : ContactMultiPickActivity() {

    override fun onClickConfirmButton(checkedStaffIds: List<String>?) {
        val array = ArrayList<String>()
        array.addAll(checkedStaffIds!!)
        if (!array.contains(IMTask.IMKitApi.getCurrentUserId())) {
            array.add(IMTask.IMKitApi.getCurrentUserId())
        }
        super.onClickConfirmButton(array)
    }
}
