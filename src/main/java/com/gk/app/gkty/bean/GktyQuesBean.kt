/*
 * Serializable carrier of project, module text and lesson question id.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

/**
 * Unset types default to -1, text to empty, isCreate to true.
 */
data class GktyQuesBean(

    val isCreate:Boolean? = true,
    val projectUid:String? = "",
    val mProjectType:Int? = -1,

    val moduleType:Int? = -1,//模块类型
    val moduleTitle:String? = "",//标题
    val moduleHint:String? = "",//hint
    val topLabel:String? = "",//上方子标题

    val mQuesUid:String? = ""//课节问题id
):Serializable
