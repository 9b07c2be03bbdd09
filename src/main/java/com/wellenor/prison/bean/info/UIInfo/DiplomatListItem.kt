/*
 * Holds one selectable list row with display text, a mutable checked flag, an untyped type tag,
 * ids and a jail name.
 */
package com.wellenor.prison.bean.info.UIInfo

data class DiplomatListItem
(
        /**
         * 显示文本
         */
        val text: String?,
        /**
         * 是否选中
         */
        var isCheck: Boolean?,
        /**
         * 类型
         */
        val type: Any?,
        /**
         * id
         */
        val id: Long?,

        var subId: Long? = 0,
        var jailName: String?//监狱名称
)
