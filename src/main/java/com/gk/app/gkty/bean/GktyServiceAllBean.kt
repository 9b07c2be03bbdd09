package com.gk.app.gkty.bean

/**
 * The service page of a project: code 200 when both lists loaded, the project's own modules
 * (myModuleList) and the community's module list (sqModuleList, each marked added or not).
 */
class GktyServiceAllBean {
    /**
     * Starts at -1, so a bean that was never filled in does not read as 200.
     */
    var code: Int = -1
    var myModuleList: MutableList<GktyServiceModuleEntity>? = null
    var sqModuleList: MutableList<GktyServiceModuleEntity>? = null
}
