/*
 * Immutable, Serializable project info; its three Int fields are non-null and its strings
 * nullable.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

data class GktyProjectInfoBean (val projectUid: String?, val projectName: String?,val topTip: String?,val currentProject:Int,val isOwnCreate:Int,val userType:Int) : Serializable
