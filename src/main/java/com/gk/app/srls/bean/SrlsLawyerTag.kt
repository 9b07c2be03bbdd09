package com.gk.app.srls.bean

/**
 * 可选中的律师标签
 */
data class SrlsLawyerTag(val id: Int, val item: String? = "", var checked: Boolean)
