/*
 * Immutable staff entry; only position may be null, every other field is required.
 */
package com.gk.app.gkhw.bean

data class GroupStaffListBean(
        val name: String,
        val phoneNum: String,
        val type: String,
        val rceId: String,
        val gkNumber: String,
        val position: String?
)
