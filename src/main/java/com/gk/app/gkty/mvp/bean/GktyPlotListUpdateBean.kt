/*
 * Carries the data for updating one branch. The project and parent ids locate the branch,
 * updateBranch holds the changed node, and targetUsername holds the operator's gkh.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class GktyPlotListUpdateBean:Serializable {
    @JvmField var projectUid: String? = null // 分支所在项目id
    @JvmField var parentUid: String? = null // 分支的父id
    /**
     * Serializing this object also serializes this node and every child in its beanchList.
     */
    @JvmField var updateBranch: GktyPlotListBean? = null
    @JvmField var targetUsername:String? = null // 操作者的 gkh

    fun getProjectUid(): String? = projectUid
    fun setProjectUid(projectUid: String?) {
        this.projectUid = projectUid
    }

    fun getParentUid(): String? = parentUid
    fun setParentUid(parentUid: String?) {
        this.parentUid = parentUid
    }

    fun getUpdateBranch(): GktyPlotListBean? = updateBranch
    fun setUpdateBranch(updateBranch: GktyPlotListBean?) {
        this.updateBranch = updateBranch
    }

    fun getTargetUsername(): String? = targetUsername
    fun setTargetUsername(targetUsername: String?) {
        this.targetUsername = targetUsername
    }
}
