/*
 * Holds one entry of the list that getArchiveList returns, with the manager's and activator's
 * uids, names and portrait URLs; every field is nullable and starts null.
 */
package com.gk.app.xmgl.mvp.bean

import java.io.Serializable

class GetArchiveListBean :Serializable{
    var id: Int? = null
    var uid: String? = null
    var title: String? = null
    var managerUid: String? = null
    var managerName: String? = null
    var status: Int? = null
    var activeUid: String? = null
    var activeTime: String? = null
    var activeName: String? = null
    var managerPortraitUrl: String? = null
    var activePortraitUrl: String? = null
}
