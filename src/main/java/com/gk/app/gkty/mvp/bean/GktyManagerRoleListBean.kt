/*
 * Wraps a role-list response; msg is typed Any here, unlike the String msg in
 * GktyInstitutionSearchBean.
 */
package com.gk.app.gkty.mvp.bean

data class GktyManagerRoleListBean(
        val code: Int,
        val extra: Any,
        val msg: Any,
        val result: List<GktyManagerRoleResult>
)
