/*
 * Immutable, serializable record of one module entry: project id, module id, image, name, type and
 * description.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

data class GktyTopService(
    val projectUid: String?,
    val moduleId: Int,  //模块ID
    val moduleImageUrl: String?,  //模块图片
    val moduleName: String?,  //模块名称
    val moduleType: String?,  //模块类型
    val moduleDesc: String?
) : Serializable
