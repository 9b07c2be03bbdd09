/*
 * Holds one selectable list row with display text, a mutable checked flag, an untyped type tag and
 * ids.
 */
package com.wellenor.prison.bean.info.UIInfo

/**
 * Unlike DiplomatListItem, this has no jailName field.
 */
data class NormalListItem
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

        var subId:Long? =0
)
