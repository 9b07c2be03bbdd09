/*
 * Tag record whose date and value fields typed Any accept any non-null value.
 */
package com.gk.app.gkty.bean

data class GktyLawyerTagResult(
    val createDt: Any,
    val id: Int,
    val item: String,
    val parentId: Int,
    val sortNum: Int,
    val state: Int,
    val updateDt: Any,
    val value1: String,
    val value2: Any,
    val value3: Any,
    val value4: Any,
    val value5: Any,
    val value6: Any,
    val value7: Any,
    val value8: Any,
    var checked:Boolean = false
)
