/*
 * Serializable holder pairing a jsonKey with a fileUid, both empty by default.
 */
package com.gk.app.srls.bean

import java.io.Serializable

data class SrlsAuditDataBean(
    var jsonKey: String = "",
    var fileUid: String = "",
):Serializable
