/*
 * Describes one node of a branch tree and links to its parent through parentUid. Its branchType
 * marks it as a project, layer, area or plot, and beanchList holds its child nodes. Each node also
 * carries a selection flag and the ids, names and portrait URLs of its upkeep person and unit
 * manager. Most fields are public @JvmField values and also have a plain getter and setter, and
 * both forms read and write the same backing field.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class GktyPlotListBean:Serializable{
    /**
     * Private, like state and dyNum below, so Java code can reach it only through getId and setId.
     */
    private var id: String? = null
    @JvmField var uid: String? = null //分支节点id
    @JvmField var parentUid: String? = null //父节点id
    @JvmField var projectUid: String? = null
    /**
     * Starts as an empty string rather than null, but setName can still store null.
     */
    @JvmField var name: String? = ""
    /**
     * Nullable with no default, so a new node has null here and not 0, which would mean project.
     */
    @JvmField var branchType: Int? = null //0表示项目-、1表示层、2表示区，3表示地块
    /**
     * Child nodes of the same type, so the tree nests through this list; it stays null, not empty,
     * until it is set.
     */
    @JvmField var beanchList:ArrayList<GktyPlotListBean> ? = null
    private var state: String? = "" // 状态
    private var dyNum: String? = "" //地块编号
    @JvmField var isCheck:Boolean = false // item 选中 框 选中

    @JvmField var upkeepUid:String ? = null // 负责人id
    @JvmField var upkeepName:String ? = null // 负责人
    @JvmField var upkeepPortraitUrl:String ? = null // 负责人头像
    @JvmField var unitManager:String ? = null // 单位负责人
    @JvmField var unitManagerPortraitUrl:String ? = null // 单位负责人头像
    @JvmField var unitManagerName:String ? = null // 单位负责人名称

    fun getId(): String? = id
    fun setId(id: String?) {
        this.id = id
    }

    fun getUid(): String? = uid
    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun getParentUid(): String? = parentUid
    fun setParentUid(parentUid: String?) {
        this.parentUid = parentUid
    }
    fun getProjectUid(): String? = projectUid
    fun setProjectUid(projectUid: String?) {
        this.projectUid = projectUid
    }

    fun getName(): String? = name
    fun setName(name: String?) {
        this.name = name
    }

    fun getBranchType(): Int? = branchType
    fun setBranchType(branchType: Int?) {
        this.branchType = branchType
    }

    fun getBeanchList(): ArrayList<GktyPlotListBean>? = beanchList
    fun setBeanchList(beanchList: ArrayList<GktyPlotListBean>?) {
        this.beanchList = beanchList
    }

    fun getState(): String? = state
    fun setState(state: String?) {
        this.state = state
    }

    fun getDyNum(): String? = dyNum
    fun setDyNum(dyNum: String?) {
        this.dyNum = dyNum
    }

    fun isCheck(): Boolean = isCheck
    fun setCheck(bool: Boolean) {
        this.isCheck = bool
    }

    fun getUpkeepUid(): String? = upkeepUid
    fun setUpkeepUid(upkeepUid: String?) {
        this.upkeepUid = upkeepUid
    }

    fun getUpkeepName(): String? = upkeepName
    fun setUpkeepName(upkeepName: String?) {
        this.upkeepName = upkeepName
    }

    fun getUpkeepPortraitUrl(): String? = upkeepPortraitUrl
    fun setUpkeepPortraitUrl(upkeepPortraitUrl: String?) {
        this.upkeepPortraitUrl = upkeepPortraitUrl
    }

    fun getUnitManager(): String? = unitManager
    fun setUnitManager(unitManager: String?) {
        this.unitManager = unitManager
    }

    fun getUnitManagerPortraitUrl(): String? = unitManagerPortraitUrl
    fun setUnitManagerPortraitUrl(unitManagerPortraitUrl: String?) {
        this.unitManagerPortraitUrl = unitManagerPortraitUrl
    }

    fun getUnitManagerName(): String? = unitManagerName
    fun setUnitManagerName(unitManagerName: String?) {
        this.unitManagerName = unitManagerName
    }
}
