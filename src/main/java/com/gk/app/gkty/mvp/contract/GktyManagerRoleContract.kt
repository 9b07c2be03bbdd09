/*
 * Manager role view callbacks. Add and delete report with no data, managed roles come as a List
 * with isRefresh, and role titles and roles come as ArrayLists. Refresh and load more are hidden
 * separately.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyManagerRoleContract {
    interface IGktyManagerRoleView: IMvpView{
        fun addRoleDate()
        fun deleteRole()
        /**
         * Only this list callback carries isRefresh; the title and role list callbacks take no
         * such flag.
         */
        fun getManagerRoleList(bean: List<GktyManagerRoleResult>, isRefresh: Boolean)
        fun getRoleTitle(list: ArrayList<GktyManagerRoleTitleResult>)
        fun getRoleList(result: ArrayList<GktyGetRoleListResult>)
        fun hideRefresh()
        fun hideLoadMore()

    }
}
