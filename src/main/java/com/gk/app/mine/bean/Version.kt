/*
 * Immutable version record with value equality.
 */
package com.gk.app.mine.bean

/**
 * Only id, isForce, typeId and versionNumber have defaults; the string fields must be passed,
 * though they may be null.
 */
data class Version (
                    val createdAt:String?,
                    val description:String?,
                    val download:String?,
                    val id:Int? = 0,
                    val isForce:Int? = 0,
                    val title:String?,
                    val typeId:Int? = 0,
                    val updatedAt:String?,
                    val versionCode:String?,
                    val versionNumber:Int? = 0)
