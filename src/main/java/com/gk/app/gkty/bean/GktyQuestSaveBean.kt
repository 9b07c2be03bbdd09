/*
 * Bundles rich detail items, title, location, a reminder time, an authority id and name, four user
 * lists, project fields, a module type and a label into one Serializable value.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.sdk.utils.contact.CommonQuesRemindTimeBean
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so it can be built with no arguments; the list fields default to
 * null rather than empty, and mAuthorityId starts at 1.
 */
data class GktyQuestSaveBean(
    val list: ArrayList<RichDetailBean>? = null,
    val title: String = "",
    val locationName: String = "",
    val remindTime: CommonQuesRemindTimeBean? = null, // 催办
    val mAuthorityId: Int = 1,
    val mAuthorityName: String = "",
    val disallowBeanList: ArrayList<CommonUserDataBean>? = null,
    val partBeanList: ArrayList<CommonUserDataBean>? = null,
    val chuLiRenBeanList: ArrayList<CommonUserDataBean>? = null,
    val goWhoBeanList: ArrayList<CommonUserDataBean>? = null,
    var projectId: String = "", // 地区id
    var projectName: String = "", // 地区名称
    var moduleType: Int = 0,

    var label: String = "", //公共事件：事件分类：分类 id
) : Serializable
