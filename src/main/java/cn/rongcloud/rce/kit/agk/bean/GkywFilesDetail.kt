/*
 * Serializable detail of one file; name, type and url are nullable, size is a Long, and checked
 * and multipleChecked hold single and multiple selection state.
 */
package cn.rongcloud.rce.kit.agk.bean

import java.io.Serializable

data class GkywFilesDetail(
    var id: String?,
    val createBy: String?,
    var createTime: String?,
    val updateBy: String?,
    val updateTime: String?,
    val delFlag: Int,
    var name: String?,
    var size: Long, //文件大小
    var type: String?, // 文件类型
    var subType: String?, // 文件子类型
    var url: String?,
    var title: String?,//显示标题
    var checked: Boolean, //单选
    var multipleChecked: Boolean, //多选
    val referNum: Int, //关联数量
) : Serializable
