package com.gk.app.srls.bean

/**
 * @ClassName SrlsGoodAtBean
 * @Description 擅长领域bean
 */
data class SrlsGoodAtBean(val name: String, var isSelected: Boolean? = false /*是否选中*/)
