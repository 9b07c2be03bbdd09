package com.gk.app.gkty.mvp.bean

import com.gk.app.gkty.bean.GktyCreateProjectBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import java.io.Serializable

/**
 * Description: 项目详情
 */
data class GktyProjectDetailBean(
    val id: String?,
    val projectUid: String?,
    val projectName: String?,
    val startDt: String?,
    val endDt: String?,
    val timeLimit: String?,
    val projectBrief: String?,
    val sensitiveWordsSwitch: Int?,
    val commentSwitch: Int?,
    val requestSwitch: Int?,
    val auditSwitch: Int?,
    val logoUrl: String?,
    val projectShort: String?,
    val isOwnCreate: Int?,
    val userType: Int?,
    val commentNum: Int?,
    val normalUserNum: Int?,
    val serviceUserNum: Int?,
    val auditUserNum: Int?,
    val requestNum: Int?,
    val authUserNum: Int?,
    val projectBriefContent: ArrayList<RichDetailBean>?,
    var roles: ArrayList<GktyRolesBean>?,
    var projectCorelations: ArrayList<GktyCorelationsBean>?,
    var needAuditNum: Int?,
    var projectSpecialList: ArrayList<GktyCreateProjectBean.InputProjectSpecial>?,
    var branchXqList: ArrayList<GktyPlotListBean>?,
    var editAuth: Boolean,
    var auth: Auth?,
    var inviteUserPower:Int=0,
    var addUserPower:Int=0,
    var isAllowTourist: Int = 0
) : Serializable
