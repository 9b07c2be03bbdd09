/*
 * One page of file details plus paging counts; records may be null.
 */
package cn.rongcloud.rce.kit.agk.bean

import java.io.Serializable

data class GkywFilesBean(
    val records: List<GkywFilesDetail>?,
    val total: Int,
    val size: Int,
    val current: Int,
    val searchCount: Boolean,
    val pages: Int
) : Serializable
