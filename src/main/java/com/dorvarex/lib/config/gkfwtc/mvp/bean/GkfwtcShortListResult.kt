/*
 * Describes one project entry by id, logo URL, names, uid and type.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkfwtcShortListResult(
    val id: Int,
    val logoUrl: String,
    val projectName: String,
    val projectShort: String,
    val projectUid: String,
    val type: String,
    val projectType: Int
){
    /**
     * Leaves projectType out of the text, so two entries that differ only there print alike.
     */
    override fun toString(): String {
        return "GkfwtcShortListResult(id=$id, logoUrl='$logoUrl', projectName='$projectName', projectShort='$projectShort', projectUid='$projectUid', type='$type')"
    }
}
