/*
 * Repair-row callbacks; personDetail and contentCopy match the base listener's signatures without
 * extending it, so one class can satisfy both.
 */
package com.gk.app.gkty.ui.interfaces

import android.view.View
import com.gk.app.gkty.bean.GktyOpeRepairItemBean

interface GktyRepairOnItemClickListener {

    fun action(action: Int, bean: GktyOpeRepairItemBean, position: Int, view: View?)
    fun detail(actionType: Int, position: Int, orderId: String?)
    fun reload()
    fun contentCopy(content: String?)
    fun personDetail(projectId: String?, uid: String?)
}
