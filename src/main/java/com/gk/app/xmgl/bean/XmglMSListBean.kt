package com.gk.app.xmgl.bean

import java.io.Serializable

/**
 * 里程碑: one milestone of a project; status 0 not started, 1 in progress, 2 done (with its
 * completeTime); completeStatusCode 1-3 with completeStatus as its text (on time, early, late);
 * endTime the planned end; the manager's name and portrait.
 */
class XmglMSListBean : Serializable {
    var uid: String? = null
    var name: String? = null
    /**
     * Int? lets a missing status read as null, which differs from 0 (not started).
     */
    var status: Int? = null
    var endTime: String? = null
    var completeTime: String? = null
    var completeStatusCode: Int? = null
    var completeStatus: String? = null
    var managerName: String? = null
    var managerPortraitUrl: String? = null
}
